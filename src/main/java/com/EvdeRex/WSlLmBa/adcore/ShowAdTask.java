/*
 * Runnable holding an AdManager reference; its run body is native, so scheduling this task defers
 * that native work.
 */
package com.EvdeRex.WSlLmBa.adcore;

import android.support.util.T9Yec;

public class ShowAdTask implements Runnable {

    public final AdManager owner;

    static {
        T9Yec.classes2Init0(270);
    }

    public ShowAdTask(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public native void run();

}
