package com.qq.e.comm.plugin.splash;

/**
 * Stand-in for the GDT splash plugin's preload rate check. The plugin is not part of this
 * project; every preload is allowed.
 */
public class oooO0o_2 {
    public static boolean o0oooo(String posId) {
        return true;
    }
}
