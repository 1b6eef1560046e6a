// Stand-in for the vivo game-service app's AIDL interface com.vivo.plugin.aidl.IAccountCallBack (the login callback of old service apps).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountCallBack extends IInterface {

    void loginCancel() throws RemoteException;
    void loginResult(String userName, String token, String nickName) throws RemoteException;
    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
