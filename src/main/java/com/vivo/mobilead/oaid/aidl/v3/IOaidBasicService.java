/*
 * Binder client for a service with a single call that returns the ID string. asInterface maps a
 * binder to a local IOaidBasicService or wraps it in an OaidBasicServiceProxy. The proxy's getOAID
 * sends transaction 1 and reads a string from the reply. It falls back to the static sDefaultImpl
 * when transact returns false.
 */
package com.vivo.mobilead.oaid.aidl.v3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public interface IOaidBasicService extends IInterface {

    String getOAID() throws RemoteException;


    public abstract static class OaidBasicServiceStub extends Binder implements IOaidBasicService {

        public static IOaidBasicService asInterface(IBinder obj) {
            // Null in, null out, so callers must check the result before calling getOAID.
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(StringDecoderB.decode(new byte[]{}, 238));
                return iin != null && iin instanceof IOaidBasicService ? (IOaidBasicService) iin : new OaidBasicServiceProxy(obj);
            }
        }

        public static IOaidBasicService getDefaultImpl() {
            return OaidBasicServiceProxy.sDefaultImpl;
        }

        public static class OaidBasicServiceProxy implements IOaidBasicService {
            /**
             * Class-wide fallback, consulted only when transact returns false.
             */
            public static IOaidBasicService sDefaultImpl;
            private IBinder mRemote;

            public OaidBasicServiceProxy(IBinder remote) {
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
                    _data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 208));
                    // A false status means the transaction was not handled; a dead remote process
                    // instead surfaces as a RemoteException thrown from transact.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if(!_status && IOaidBasicService.OaidBasicServiceStub.getDefaultImpl() != null) {
                        return IOaidBasicService.OaidBasicServiceStub.getDefaultImpl().getOAID();
                    }

                    _reply.readException();
                    // If the call failed and no fallback is set, the reply is empty and this
                    // yields null.
                    _result = _reply.readString();
                } finally {
                    // The finally block recycles both parcels even when the fallback returns early
                    // or an exception propagates.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
