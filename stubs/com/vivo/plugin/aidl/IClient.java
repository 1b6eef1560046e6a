// Stand-in for the vivo game-service app's AIDL interface com.vivo.plugin.aidl.IClient (the game's command client the service answers through).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IClient extends IInterface {

    void doCommandCallback(int requestCode, String content) throws RemoteException;

    abstract class Stub extends Binder implements IClient {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
