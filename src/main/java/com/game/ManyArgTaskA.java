/*
 * Snapshots the activity, seven Strings and two ints into final fields for a native run(); the
 * references cannot be reassigned, though the activity they point to can still change state.
 */
package com.game;

import android.support.util.T9Yec;

public class ManyArgTaskA implements Runnable {

    public final SdkBridgeActivity activity;
    public final String orderId;
    public final int status;
    public final String tradeId;
    public final String tradeInfo;
    public final int channel;
    public final String title;
    public final String content;
    public final String extra;
    public final String remark;

    static {
        T9Yec.classesInit0(436);
    }

    /**
     * Takes PayOrderTask's parameters in the same order plus a trailing remark; keep the order
     * exact, since several neighbouring parameters are Strings and a swap still compiles.
     */
    public ManyArgTaskA(SdkBridgeActivity activity, String orderId, int status, String tradeId, String tradeInfo, int channel, String title, String content, String extra, String remark) {
        this.activity = activity;
        this.orderId = orderId;
        this.status = status;
        this.tradeId = tradeId;
        this.tradeInfo = tradeInfo;
        this.channel = channel;
        this.title = title;
        this.content = content;
        this.extra = extra;
        this.remark = remark;
    }

    @Override
    public native void run();
}
