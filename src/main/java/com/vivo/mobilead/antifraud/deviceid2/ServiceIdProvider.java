/*
 * Binds to an explicitly named service and waits up to 150 ms for its binder. The binder is handed
 * over from the connection callback through a one-slot queue. A raw binder transaction with a
 * fixed interface token is then sent, and the string reply is read. Every failure leaves the
 * result empty. The connection is unbound before returning.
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

import crypto.SecondaryStringDecoder;
import crypto.StringDecoder;

public final class ServiceIdProvider extends IdProvider {
    private Context context;
    /**
     * Capacity 1 holds the single binder passed from onServiceConnected to the thread waiting in
     * fetchIdentifier.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // put hands the binder to the caller blocked in poll; it blocks if an earlier
                // binder has not been taken.
                binderQueue.put(iBinder);
            } catch (Exception ignored) {
            }
        }
    };

    public ServiceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchIdentifier() {
        String str = "";
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decryptString(new byte[]{}, 12));
        intent.setComponent(new ComponentName(SecondaryStringDecoder.decryptString(new byte[]{}, 190), StringDecoder.decryptString(new byte[]{}, 175)));
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // poll returns null after 150 ms without a connection; transact on that null then
                // throws, the inner catch swallows it, and str stays empty.
                IBinder binder = binderQueue.poll(150, TimeUnit.MILLISECONDS);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The remote side checks this token before reading the parcel, so it must
                    // match the service's interface descriptor.
                    data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 72));
                    // transaction code 3 replies with the identifier string
                    binder.transact(3, data, reply, 0);
                    // readException rethrows an exception the service wrote into the reply,
                    // sending a failed call to the catch with str still empty.
                    reply.readException();
                    str = reply.readString();
                } catch (Throwable ignored) {
                }
                // Recycling comes after the inner catch, so both parcels return to the pool
                // whether or not the transaction succeeded.
                data.recycle();
                reply.recycle();
            } catch (Exception ignored) {
            }
        }
        // This unbind runs after both outcomes of bindService, not only after a successful bind.
        context.unbindService(serviceConnection);
        return str;
    }
}
