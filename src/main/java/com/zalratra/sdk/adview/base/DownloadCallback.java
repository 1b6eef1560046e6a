/*
 * Download listener tied to a BaseAdCardView and one TextView; progress, failure with a percent
 * and status text, completion and installation all arrive at native methods, with that TextView
 * available to each.
 */
package com.zalratra.sdk.adview.base;

import android.support.util.T9Yec;
import android.widget.TextView;

import com.EvdeRex.WSlLmBa.adview.AdDownloadListener;

public class DownloadCallback implements AdDownloadListener {
    public final TextView textView;
    public final BaseAdCardView card;

    static {
        T9Yec.classes2Init0(17);
    }

    public DownloadCallback(BaseAdCardView card, TextView textView) {
        this.card = card;
        this.textView = textView;
    }

    @Override
    public native void downloadFailed(int percent, String status);

    @Override
    public native void appInstalled();

    @Override
    public native void downloadActive(int percent);

    @Override
    public native void downloadFinished();
}
