/*
 * Binder client for an extended ID service that offers a support flag and an ID string.
 * asInterface resolves a binder to a local IOaidExtService or wraps it in an OaidExtServiceProxy.
 * The proxy puts each call into a request parcel headed by an interface token and sends it with a
 * fixed transaction code. It then reads the result from the reply. A static sDefaultImpl stands in
 * whenever transact reports failure and the field is set.
 */
package com.vivo.mobilead.oaid.aidl.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public interface IOaidExtService extends IInterface {

    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;

    abstract class OaidExtServiceStub extends Binder implements IOaidExtService {

        public static IOaidExtService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(StringDecoderB.decode(new byte[]{}, 115));
                // The instanceof check keeps a local object of another type, registered under the
                // same descriptor, from being cast.
                return iin != null && iin instanceof IOaidExtService ? (IOaidExtService)iin : new IOaidExtService.OaidExtServiceStub.OaidExtServiceProxy(obj);
            }
        }

        public static IOaidExtService getDefaultImpl() {
            return IOaidExtService.OaidExtServiceStub.OaidExtServiceProxy.sDefaultImpl;
        }

        public static class OaidExtServiceProxy implements IOaidExtService {
            /**
             * Public and static, so one value serves all proxies; it must be set before a call for
             * that call to fall back to it.
             */
            public static IOaidExtService sDefaultImpl;
            /**
             * The remote binder; asBinder hands back this same object.
             */
            private IBinder mRemote;

            public OaidExtServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    // A standard AIDL stub checks this token with enforceInterface before reading
                    // any arguments, so it must match the service's descriptor.
                    _data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{49,76,118,87,43,73,51,105,104,117,43,99,115,116,50,116,121,75,98,67,112,57,71,52,50,55,54,81,56,90,106,56,107,76,55,120,103,101,83,75,122,113,118,100,116,78,101,121,43,53,47,54,108,79,67,74,55,52,98,106,107,99,75,110,49,97,80,75,113,99,119,61,10}, 183));

                    // Code 2 is this method's transaction code, and getOaid uses 1; swapping them
                    // would run the other method remotely.
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    if(!_status && IOaidExtService.OaidExtServiceStub.getDefaultImpl() != null) {
                        // The delegated path skips readException, so no remote exception is seen
                        // here.
                        return IOaidExtService.OaidExtServiceStub.getDefaultImpl().isSupported();
                    }

                    _reply.readException();
                    // Any nonzero int counts as true: a reply of 1 gives true, and 0 gives false.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 52));
                    // Transaction 1 with flags 0 waits for the answer, so this blocks the calling
                    // thread until the service replies.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if(!_status && IOaidExtService.OaidExtServiceStub.getDefaultImpl() != null) {
                        return IOaidExtService.OaidExtServiceStub.getDefaultImpl().getOaid();
                    }

                    // The reply begins with the exception header, so this must come before
                    // readString.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
