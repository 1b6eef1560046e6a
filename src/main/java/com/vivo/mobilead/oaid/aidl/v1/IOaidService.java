/*
 * Client side of a Binder interface with two calls: a support check and an ID string fetch.
 * OaidServiceStub.asInterface turns an IBinder into an IOaidService, which is either the object in
 * this process or an OaidServiceProxy. Each proxy call writes an interface token, sends a numbered
 * transaction and reads one value from the reply. When transact returns false, a static default
 * implementation, if set, answers instead.
 */
package com.vivo.mobilead.oaid.aidl.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public interface IOaidService extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;


    abstract class OaidServiceStub extends Binder implements IOaidService {

        public static IOaidService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                // queryLocalInterface returns an object only when the binder lives in this process
                // under that descriptor; otherwise calls go through a proxy that marshals them.
                IInterface iin = obj.queryLocalInterface(StringDecoderB.decode(new byte[]{}, 133));
                return iin != null && iin instanceof IOaidService? (IOaidService)iin:new OaidServiceProxy(obj);
            }
        }

        public static IOaidService getDefaultImpl() {
            return OaidServiceProxy.sDefaultImpl;
        }

        public static class OaidServiceProxy implements IOaidService {
            private IBinder mRemote;
            /**
             * Shared by every proxy of this interface; when non-null it answers calls whose
             * transact returns false.
             */
            public static IOaidService sDefaultImpl;

            public OaidServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 25));
                    // Code 1 selects this call on the remote side and must match the server's
                    // numbering; flags 0 make the call block until a reply arrives.
                    if(!this.mRemote.transact(1, _data, _reply, 0) && IOaidService.OaidServiceStub.getDefaultImpl() != null) {
                        return IOaidService.OaidServiceStub.getDefaultImpl().isSupport();
                    }

                    // Rethrows an exception the remote side wrote into the reply. If transact
                    // failed and no default is set, the reply is empty, so readInt gives 0 and the
                    // result is false.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    // Also runs on the fallback return, so both parcels go back to the pool on
                    // every path.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(StringDecoderB.decode(new byte[]{}, 124));

                    // This method uses code 3, not 2; the number must equal the server's code for
                    // getOAID.
                    if(!this.mRemote.transact(3, _data, _reply, 0) && IOaidService.OaidServiceStub.getDefaultImpl() != null) {
                        return IOaidService.OaidServiceStub.getDefaultImpl().getOAID();
                    } else {
                        _reply.readException();
                        // Null when the reply carried no string.
                        _result = _reply.readString();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
