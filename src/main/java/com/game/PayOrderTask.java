/*
 * Captures the activity with six Strings and two ints, in the same order as ManyArgTaskA without
 * its final remark, for a native run() invoked as a Runnable.
 */
package com.game;

import android.support.util.T9Yec;

public class PayOrderTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final String orderId;
    public final int status;
    public final String tradeId;
    public final String tradeInfo;
    public final int channel;
    public final String title;
    public final String content;
    public final String extra;

    static {
        T9Yec.classesInit0(439);
    }

    /**
     * Of the eight arguments after the activity, status and channel are the only ints, so the
     * compiler flags an int in a String slot but not two swapped Strings.
     */
    public PayOrderTask(SdkBridgeActivity activity, String orderId, int status, String tradeId, String tradeInfo, int channel, String title, String content, String extra) {
        this.activity = activity;
        this.orderId = orderId;
        this.status = status;
        this.tradeId = tradeId;
        this.tradeInfo = tradeInfo;
        this.channel = channel;
        this.title = title;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public native void run();
}
