/*
 * Reads one string from a vendor identifier service over a raw binder call. fetchIdentifier binds
 * with the subclass's intent and waits up to 150 ms for onServiceConnected to pass the binder
 * through a one-slot queue. It then writes the interface token, and optionally the package name,
 * transacts with the subclass's code and reads back a string. Any failure gives "" instead of an
 * exception, and each call binds and unbinds afresh.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A vendor's public identifier service: bind, ask once through the binder, unbind. The wait for the
 * binder is bounded, and the service is unbound on every path.
 */
abstract class BinderIdSource extends IdProvider {
    private static final long BIND_WAIT_MILLIS = 150L;
    private final Context context;
    private final Intent intent;
    private final String descriptor;
    private final int code;
    private final boolean passPackage;
    /**
     * Capacity 1: if a binder is still waiting in the queue, offer drops a second one.
     */
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            binders.offer(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    BinderIdSource(Context context, Intent intent, String descriptor, int code, boolean passPackage) {
        this.context = context;
        this.intent = intent;
        this.descriptor = descriptor;
        this.code = code;
        this.passPackage = passPackage;
    }

    @Override
    public final String fetchIdentifier() {
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            context.unbindService(connection);
            return "";
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Returns null when no connection arrives within 150 ms, which gives "". The finally
            // block still unbinds.
            IBinder binder = binders.poll(BIND_WAIT_MILLIS, TimeUnit.MILLISECONDS);
            if (binder == null) {
                return "";
            }
            data.writeInterfaceToken(descriptor);
            if (passPackage) {
                data.writeString(context.getPackageName());
            }
            binder.transact(code, data, reply, 0);
            // Rethrows an exception the service wrote into the reply, so it lands in the catch and
            // gives "".
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            return "";
        } finally {
            data.recycle();
            reply.recycle();
            // Runs on every return after a successful bind, so the service never stays bound past
            // one lookup.
            context.unbindService(connection);
        }
    }
}
