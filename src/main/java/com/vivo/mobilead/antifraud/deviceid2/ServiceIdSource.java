/*
 * Gets an identifier from a bound service through a raw Binder transaction. fetchIdentifier binds
 * to a decoded component, passing the caller's package name as an extra. The connection callback
 * hands the service's binder through a one-slot queue to the waiting thread, which polls for it
 * for up to 150 ms. It then sends transaction code 3 with an interface token and reads one string
 * from the reply. Every path after the bind attempt unbinds the connection, and failures give an
 * empty string.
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

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public final class ServiceIdSource extends IdProvider {
    /**
     * Capacity one, so a second put in onServiceConnected blocks until the waiting binder has been
     * taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                ServiceIdSource.getBinderQueue(ServiceIdSource.this).put(binder);
            } catch (InterruptedException e) {
            }
        }

        @Override // android.content.ServiceConnection
        public final void onServiceDisconnected(ComponentName name) {
        }
    };
    private final Context context;

    public ServiceIdSource(Context context) {
        this.context = context;
    }

    /**
     * Static accessor the anonymous connection uses to reach binderQueue.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceIdSource source) {
        return source.binderQueue;
    }

    @Override
    public final String fetchIdentifier() {
        Intent newIntent = new Intent();
        newIntent.setClassName(
                StringDecoder.decryptString(new byte[]{}, 56),
                StringDecoder.decryptString(new byte[]{}, 225));
        newIntent.setAction(StringDecoder.decryptString(new byte[]{}, 9));
        newIntent.putExtra(
                StringDecoderB.decode(new byte[]{}, 143), context.getPackageName());
        // The binder is not returned by bindService; it arrives later through onServiceConnected,
        // hence the queue.
        if (context.bindService(newIntent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // poll returns null if the service has not connected within 150 ms; transact on
                // null then throws, and the catch below recycles both parcels, unbinds and returns
                // an empty string.
                IBinder iBinder = binderQueue.poll(150, TimeUnit.MILLISECONDS);
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String id;
                try {
                    parcel.writeInterfaceToken(
                            StringDecoder.decryptString(new byte[]{}, 189));
                    iBinder.transact(3, parcel, parcel2, 0);
                    // readException rethrows any exception the service wrote into the reply, so a
                    // remote failure also ends in the catch below.
                    parcel2.readException();
                    id = parcel2.readString();
                } catch (Throwable th) {
                    parcel.recycle();
                    parcel2.recycle();
                    context.unbindService(connection);
                    return "";
                }
                parcel.recycle();
                parcel2.recycle();
                context.unbindService(connection);
                return id;
            } catch (Exception e) {
                context.unbindService(connection);
            }
        } else {
            context.unbindService(connection);
        }
        
        return "";
    }
}
