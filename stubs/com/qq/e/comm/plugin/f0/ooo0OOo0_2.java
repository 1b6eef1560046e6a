package com.qq.e.comm.plugin.f0;

/**
 * Stand-in for a GDT plugin class whose nested marker type the callers extend.
 */
public class ooo0OOo0_2 {
    public interface OO0o0o0_2 {
    }
}
