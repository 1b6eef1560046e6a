/*
 * Does a one-shot synchronous read: readOaid binds the service, waits on a one-slot queue for the
 * binder that onServiceConnected puts there, asks the AIDL stub, and unbinds before returning.
 */
package com.vivo.mobilead.deviceid.reader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.mobilead.oaid.aidl.v1.IOaidService;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import crypto.StringDecoder;

/**
 * Reads the OAID from the phone maker's id service: binds it, asks it over its AIDL interface,
 * unbinds. Empty when the service is not there or does not answer within 3 s.
 */
public class OaidReader {
    private static final String TAG = OaidReader.class.getSimpleName();

    public static String readOaid(Context context) {
        // Capacity 1 means only the first binder is kept; offer drops any later one without
        // blocking the connection callback.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 60));
        intent.setPackage(StringDecoder.decode(new byte[]{}, 61));
        try {
            // A bind that returns false is still unbound, and the read ends with an empty string.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                context.unbindService(connection);
                return "";
            }
            try {
                // The connection callback arrives on the main thread, so calling readOaid from the
                // main thread would block that callback and time out here.
                IBinder binder = binders.poll(3, TimeUnit.SECONDS);
                IOaidService service = binder == null ? null : IOaidService.OaidServiceStub.asInterface(binder);
                // A service that answers but reports no support also gives an empty string.
                return service != null && service.isSupport() ? service.getOAID() : "";
            } finally {
                context.unbindService(connection);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, String.valueOf(e.getMessage()));
            return "";
        }
    }
}
