/*
 * Runs the blocking OAID read on the thread pool and calls the callback on that pool thread. An
 * empty or null id goes to onFailure as an IllegalStateException, and any other id goes to
 * onSuccess.
 */
package com.vivo.mobilead.deviceid.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.device.util.IdCallback;
import com.vivo.mobilead.deviceid.reader.OaidReader;
import com.vivo.mobilead.util.thread.ThreadPool;

/**
 * Asks the vendor id service for the OAID off the caller's thread and tells the callback.
 */
public class IdRegistry {

    public static void register(final Context context, final IdCallback callback) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String oaid = OaidReader.readOaid(context);
                if (TextUtils.isEmpty(oaid)) {
                    callback.onFailure(new IllegalStateException("no OAID from the vendor id service"));
                } else {
                    callback.onSuccess(oaid);
                }
            }
        });
    }
}
