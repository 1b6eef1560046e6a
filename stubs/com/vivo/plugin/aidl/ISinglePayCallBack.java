// Stand-in for the vivo game-service app's AIDL interface com.vivo.plugin.aidl.ISinglePayCallBack (the single-pay callback of old service apps).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISinglePayCallBack extends IInterface {

    void payResult(String transNo, boolean success, String code, String msg, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
