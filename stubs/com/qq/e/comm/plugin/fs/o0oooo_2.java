package com.qq.e.comm.plugin.fs;

/**
 * Stand-in for the GDT full-screen plugin's per-ad report service, which the plugin host
 * registers for each ad.
 */
public interface o0oooo_2 {
    void o0oooo();
}
