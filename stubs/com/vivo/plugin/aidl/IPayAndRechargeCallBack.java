// Stand-in for the vivo game-service app's AIDL interface com.vivo.plugin.aidl.IPayAndRechargeCallBack (the pay and recharge callback of old service apps).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {

    void payResult(String transNo, boolean success, String code, String msg, String extra) throws RemoteException;
    void rechargeResult(String transNo, boolean success, String code, String msg, String extra) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
