// Stand-in for the vivo game-service app's AIDL service interface (com.vivo.plugin.aidl.ExecuteServiceAIDL):
// a plain service that signs nobody in and answers each command with empty content (nothing paid).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {

    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
            int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, String clientKey, int orientation, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String key, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder: its own local object, else the plain stand-in service. */
        public static ExecuteServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            return new PlainService();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** Answers each command once, on the registered client, with the command's key and "{}". */
    class PlainService extends Stub {
        private IClient client;

        @Override
        public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                int orientation, ISinglePayCallBack singlePayCallBack) {
        }

        @Override
        public void registerClient(IClient client, String packageName, String clientKey, int orientation, int sdkVersion) {
            this.client = client;
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) {
        }

        @Override
        public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
            if (this.client != null) {
                this.client.doCommandCallback(commandKey, "{}");
            }
        }

        @Override
        public boolean checkApkAbility(String key, String arg1, String arg2) {
            return false;
        }
    }
}
