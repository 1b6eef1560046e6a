/*
 * A PriorityTask that carries a name, and whose work method O0oo0o0 is native.
 */
package com.EvdeRex.WSlLmBa.adcore;

import android.support.util.T9Yec;

import app.executor.PriorityTask;

public class AdRequestTask2 extends PriorityTask {

    public final String name;

    static {
        T9Yec.classes2Init0(481);
    }

    /**
     * The owner argument is not stored; only name is kept.
     */
    public AdRequestTask2(AdManager2 owner, String name) {
        this.name = name;
    }

    @Override
    public native void O0oo0o0();

}
