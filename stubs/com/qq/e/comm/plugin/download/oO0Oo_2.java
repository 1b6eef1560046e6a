package com.qq.e.comm.plugin.download;

import android.view.View;

/**
 * Stand-in for the GDT plugin's ad controller, which the plugin host hands in: it takes the
 * requests built with {@link ooO0o0OO_2}, shows the ad view and closes it.
 */
public interface oO0Oo_2 {
    void ooooO0oo(ooO0o0OO_2 request);

    View oO0o0O();

    void o0ooOo0(String reason);
}
