/*
 * Binder client for a service that reports an ID string and whether it is supported.
 * OaidSupportServiceStub.asInterface returns either an in-process IOaidSupportService or an
 * OaidSupportServiceProxy over the binder. Each proxy method builds a request parcel with an
 * interface token and calls transact with its own code: 1 for getOAID, 3 for isSupport. It then
 * decodes the reply, or hands the call to the static sDefaultImpl if transact returns false and
 * one is set.
 */
package com.vivo.mobilead.oaid.aidl.v3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public interface IOaidSupportService extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class OaidSupportServiceStub extends Binder implements IOaidSupportService {

        public static IOaidSupportService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                // The local lookup succeeds only if this descriptor equals the one the service
                // passed to attachInterface.
                IInterface iin = obj.queryLocalInterface(StringDecoderB.decode(new byte[]{}, 240));
                return iin != null && iin instanceof IOaidSupportService?
                        (IOaidSupportService)iin:new OaidSupportServiceProxy(obj);
            }
        }

        public static IOaidSupportService getDefaultImpl() {
            return OaidSupportServiceProxy.sDefaultImpl;
        }

        public static class OaidSupportServiceProxy implements IOaidSupportService {
            public static IOaidSupportService sDefaultImpl;
            /**
             * Only the binder is held and no ID is cached, so each call makes a new round trip.
             */
            private IBinder mRemote;

            public OaidSupportServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    // The token goes first, ahead of any other data, because the receiver reads it
                    // before anything else.
                    _data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 58));
                    // Flags 0 rather than FLAG_ONEWAY make this a blocking call that waits for the
                    // reply.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if(!_status && IOaidSupportService.OaidSupportServiceStub.getDefaultImpl() != null) {
                        return IOaidSupportService.OaidSupportServiceStub.getDefaultImpl().getOAID();
                    }

                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{85,68,57,83,102,65,90,122,71,106,82,81,78,85,77,113,83,83,120,70,73,86,73,51,82,84,78,97,79,86,120,121,79,51,56,97,98,65,86,109,65,50,111,79,82,121,108,100,79,69,111,115,84,83,53,76,10}, 51));
                    // Code 3 must match the server's numbering for isSupport; code 1 would run
                    // getOAID instead.
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if(!_status && IOaidSupportService.OaidSupportServiceStub.getDefaultImpl() != null) {
                        return IOaidSupportService.OaidSupportServiceStub.getDefaultImpl().isSupport();
                    }

                    _reply.readException();
                    // The flag arrives as an int; any nonzero value counts as supported.
                    _result = _reply.readInt() != 0;
                } finally {
                    // This runs after the fallback return as well, so neither parcel leaks on that
                    // path.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
