/*
 * A broadcast receiver that acts only on the first broadcast it sees while a network is available.
 * On that broadcast it has ErrorReporter retry pending items and then flush; every later broadcast
 * only logs a warning.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Held per receiver instance, so a newly created receiver starts unhandled again.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(StringDecoderB.decode(new byte[]{}, 4), StringDecoderB.decode(new byte[]{}, 113));
        if (this.handled) {
            LogUtil.warn(StringDecoderB.decode(new byte[]{}, 174), StringDecoder.decryptString(new byte[]{}, 122));
        } else if (NetworkUtil.getNetworkType(AdManager.getInstance().getContext()) != NetworkUtil.TYPE_NONE) {
            // Only react once, on the first change that brings a network
            LogUtil.info(StringDecoderB.decode(new byte[]{}, 54), StringDecoder.decryptString(new byte[]{}, 156));
            // Set before the ErrorReporter calls, so this receiver never triggers retryPending and
            // flush a second time.
            this.handled = true;
            ErrorReporter.getInstance().retryPending();
            ErrorReporter.getInstance().flush();
        }
    }
}
