// Stand-in for the vivo game-service app's AIDL service interface (com.vivo.plugin.aidl.ExecuteServiceAIDL):
// a plain service that signs nobody in and answers each command once, where the game takes the answer
// under the key of the answer's Callback: no community, exit confirmed, every pay, recharge
// and sign pay unpaid, no missed orders.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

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

    /** Answers each command once, on the registered client: the command's arguments with the answer's fields. */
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
            if (this.client == null) {
                return;
            }
            try {
                JSONObject answer = new JSONObject(jsonArg);
                int answerKey = answer(commandKey, answer);
                this.client.doCommandCallback(answerKey, answer.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException("bad arguments for command " + commandKey, e);
            }
        }

        /** The answer's key (the command's own when no Callback takes it), its fields put into the arguments. */
        private static int answer(int commandKey, JSONObject args) throws JSONException {
            switch (commandKey) {
                case 20003: // missed orders: none
                    args.put("orders", "[]");
                    return 50108;
                case 20111: // community: none
                    args.put("has", false);
                    return 50104;
                case 20113: // real name: unknown
                    args.put("verified", false).put("age", -1);
                    return 50109;
                case 20119: // a command by key: not served
                    args.put("code", -1).put("data", "");
                    return 50110;
                case 20100:
                    break;
                default:
                    return commandKey;
            }
            switch (args.optInt("jumpType", -1)) {
                case 25: // the pay check: nobody signed in, the flow ends
                    args.put("code", -1).put("finish", true);
                    return 50100;
                case 31: // exit: confirmed
                    return 50102;
                case 49: // sign pay: not signed
                    args.put("code", -1);
                    return 50107;
                case 3: case 13: case 27: case 39: case 40: case 45: // pay and recharge pages: unpaid
                    args.put("code", -1);
                    return 50111;
                default:
                    return commandKey;
            }
        }

        @Override
        public boolean checkApkAbility(String key, String arg1, String arg2) {
            return false;
        }
    }
}
