/*
 * Binds the app to a plugin service over AIDL and passes the service's results back into the SDK.
 * start() launches the plugin activity where needed and binds after 100 ms. A failed bind goes
 * through bindWithRetry, which tries up to three times and then reports code 3 to the callback. On
 * connect, the service version picks between legacy per-callback registration and client
 * registration, and binder callbacks are posted to the main looper before reaching SdkManager and
 * AccountCache. The serviceBound flag, set on disconnect and cleared after each connect, tells a
 * reconnect apart from a first connect; a reconnect restores the cached login and sends the single
 * pending command.
 */
package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.user.AccountCache;
import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.login.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * Service Client class that handles connection and binding to server
 * Manages AIDL service binding and communication with plugin service
 */
public class PluginServiceClient extends AccountState {
    /**
     * Set from the binder in onServiceConnected and cleared in onServiceDisconnected, so it is
     * null before the first connection and after a disconnect.
     */
    private ExecuteServiceAIDL aidlService;
    /**
     * Bound to the context's main looper; the legacy callbacks post their work here so SdkManager
     * and AccountCache are used on the main thread rather than on a binder thread.
     */
    private Handler mainHandler;
    /**
     * True once startPluginActivity has launched the plugin in the current retry round;
     * bindWithRetry resets it after success or after giving up, so the next round launches the
     * activity again.
     */
    private boolean pluginActivityStarted = false;
    /**
     * Plugin service version from the constructor; values below 600 select the legacy registration
     * in onServiceConnected.
     */
    private int serviceVersion = 0;
    /**
     * True only after onServiceDisconnected and cleared at the end of each onServiceConnected, so
     * a true value marks the next connect as a reconnect.
     */
    private boolean serviceBound = false;
    /**
     * Holds at most one command; a later runCommand replaces one that has not been sent yet.
     */
    private BaseCommand pendingCommand = null;
    /**
     * Counts consecutive bind attempts made by bindWithRetry; it returns to 0 on success or after
     * the third failure.
     */
    private int bindAttempts;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            aidlService = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // Example: version 599 registers the four legacy callbacks with the configuration
                // orientation; version 600 or above registers clientCallback with the stored
                // orientation and client key instead.
                if (serviceVersion < 600) {
                    // old plugin apk
                    aidlService.registerCallBack(context.getPackageName(), accountCallback, payCallback, context.getResources().getConfiguration().orientation, singlePayCallback);
                } else {
                    aidlService.registerClient(clientCallback, context.getPackageName(), clientKey, orientation, 4771);
                    aidlService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                // If registration fails, the connection is not used: bindWithRetry starts another
                // round and the method returns before the connect callback and the flag reset
                // below.
                LOG.e(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 99) + pluginActivityStarted + StringDecoderB.decode(new byte[]{}, 175) + bindAttempts);
                bindWithRetry();
                e.printStackTrace();
                return;
            }
            LOG.i(StringDecoder.decode(new byte[]{}, 216), StringDecoderB.decode(new byte[]{}, 87) + serviceBound);
            // A false value means no disconnect has been seen, so this is the first connect and
            // the callback gets result 0.
            if (!serviceBound) {
                // first start
                callback.onConnectResult(0);
            } else {
                // Is Reconnected
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                // On reconnect the server first gets a ClientReconnectRemoteCommand, then the
                // account cached for this package, if one exists, so its login state is restored.
                UserAccount account = AccountCache.getInstance().findAccount(context.getPackageName());
                if (account != null) {
                    String format = StringDecoder.decode(new byte[]{}, 253) + account.getUserId();
                    LOG.d(StringDecoderB.decode(new byte[]{}, 149), format);
                    // 之前有帐号登陆成功，传递帐户到server
                    RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                    command.setCommandPrams(account);
                    // For an SSO account the parent account is looked up by parent id and attached
                    // as well; if the parent is not cached, only the child account is sent.
                    if (account.hasSsoId()) {
                        // sso登陆成功了，上传主帐户到服务端
                        UserAccount parentAccount = AccountCache.getInstance().getAccount(account.getParentId());
                        if (parentAccount != null) {
                            String format1 = StringDecoder.decode(new byte[]{}, 221) + parentAccount.getUserId();
                            LOG.d(StringDecoder.decode(new byte[]{}, 13), format1);
                            command.addParentParam(parentAccount);
                        }
                    }

                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }

                // The command kept by runCommand is sent only on this reconnect path, after the
                // login restore, and is then cleared so it is not sent twice.
                if (pendingCommand != null) {
                    // 等待发送的命令
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }

            }
            // Cleared after both paths, so a later connect counts as a first connect unless a
            // disconnect happens in between.
            serviceBound = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LOG.i(StringDecoder.decode(new byte[]{}, 63), StringDecoderB.decode(new byte[]{}, 248) + name);
            aidlService = null;
            // Marks the next successful connect as a reconnect.
            serviceBound = true;

            // Payments waiting for a result cannot finish without the service, so they are failed
            // at once.
            SdkManager.getInstance().failPendingPayments();
        }
    };
    private IClient clientCallback = new IClient.Stub() {

        @Override
        public void doCommandCallback(int requestCode, String content) throws RemoteException {
            // Server commands go straight to CommandClient on the calling thread, without the
            // main-handler post used by the legacy callbacks.
            CommandClient.getInstance().onReceiveServerCommand(requestCode, content, true);
        }
    };

    private IAccountCallBack accountCallback = new IAccountCallBack.Stub() {

        @Override
        public void loginCancel() throws RemoteException {
            LOG.i(StringDecoderB.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 21));
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Both login cancel and update cancel end in onLoginCancel, each with its own
                    // message.
                    SdkManager.getInstance().onLoginCancel(StringDecoder.decode(new byte[]{}, 241));
                }
            });
        }

        @Override
        public void loginResult(final String userName, final String token, final String nickName)
                throws RemoteException {
            LOG.i(StringDecoderB.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 158));

            // The account is built on the binder thread but is cached and passed to login only on
            // the main thread, with the cache written first.
            final UserAccount userAccount = new UserAccount();
            userAccount.setAccountId(userName);
            userAccount.setToken(token);
            userAccount.setNickname(nickName);
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    AccountCache.getInstance().addAccount(context.getPackageName(), userAccount, null);
                    SdkManager.getInstance().login(userAccount);
                }
            });
        }

        @Override
        public void updateCancel() throws RemoteException {
            LOG.i(StringDecoderB.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 70));
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    SdkManager.getInstance().onLoginCancel(StringDecoderB.decode(new byte[]{}, 129));
                }
            });

        }
    };
    private IPayAndRechargeCallBack payCallback = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean success, final String code,
                              String msg, String extra) {
            String format = StringDecoder.decode(new byte[]{}, 66) + transNo + StringDecoderB.decode(new byte[]{}, 251) + code;
            LOG.i(StringDecoderB.decode(new byte[]{}, 36), format);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The result carries only the transaction number.
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder()
                            .transNo(transNo)
                            .build();

                    // Success goes to onOrderPayResult; a failure whose code equals one fixed code
                    // goes to onPayFailed; any other failure goes to onPayResult with the code.
                    if (success) {
                        SdkManager.getInstance().onOrderPayResult(resultInfo, false);
                    } else {
                        // equals is called on the constant, so a null code does not throw and
                        // falls through to onPayResult.
                        if (StringDecoderB.decode(new byte[]{}, 136).equals(code)) {
                            SdkManager.getInstance().onPayFailed(resultInfo, false, false);
                        } else {
                            SdkManager.getInstance().onPayResult(resultInfo, code, false);
                        }
                    }
                }
            });

        }

        @Override
        public void rechargeResult(String transNo, final boolean success, final String code,
                                   String msg, String extra) {
            String format = StringDecoderB.decode(new byte[]{}, 19) + code;
            LOG.i(StringDecoder.decode(new byte[]{}, 219), format);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Recharge follows the same routing as payResult but has no order info, so
                    // each SdkManager call receives null.
                    if (success) {
                        SdkManager.getInstance().onOrderPayResult((OrderResultInfo) null, false);
                    } else {
                        if (StringDecoderB.decode(new byte[]{}, 252).equals(code)) {
                            SdkManager.getInstance().onPayFailed(null, false, false);
                        } else {
                            SdkManager.getInstance().onPayResult(null, code, false);
                        }
                    }
                }
            });

        }
    };

    private ISinglePayCallBack singlePayCallback = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean success, final String code,
                              String msg, String extra) {
            String format = StringDecoderB.decode(new byte[]{}, 39) + transNo + StringDecoderB.decode(new byte[]{}, 214) + code;
            LOG.i(StringDecoder.decode(new byte[]{}, 108), format);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Same routing as the legacy pay callback, here for single payments.
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder()
                            .transNo(transNo)
                            .build();
                    if (success) {
                        SdkManager.getInstance().onOrderPayResult(resultInfo, false);
                    } else {
                        if (StringDecoderB.decode(new byte[]{}, 94).equals(code)) {
                            SdkManager.getInstance().onPayFailed(resultInfo, false, false);
                        } else {
                            SdkManager.getInstance().onPayResult(resultInfo, code, false);
                        }
                    }
                }
            });

        }
    };


    public PluginServiceClient(Context context, String clientKey, int orientation,
                               int version, PluginCallback callback) {
        // The context, client key, orientation and callback go to the superclass, which is where
        // the fields used above come from.
        super(context, clientKey, orientation, callback);
        this.serviceVersion = version;
        // Built from the context's main looper, so posts land on the main thread whatever thread
        // creates this client.
        this.mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Try to bind with the plugin service app through AIDL
     */
    private boolean bindPluginService() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 25));
        intent.setPackage(StringDecoder.decode(new byte[]{}, 232));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 250), StringDecoderB.decode(new byte[]{}, 65)));
        // BIND_AUTO_CREATE creates the service if needed; the return value only says whether the
        // bind request was accepted, and the connection itself arrives later in
        // onServiceConnected.
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Start the plugin activity in a new task
     */
    private void startPluginActivity() {
        try {
            Intent in = new Intent();
            in.setComponent(new ComponentName(StringDecoderB.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 46)));
            // NEW_TASK is required because the context may not be an Activity.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
            // Set only when startActivity returns without throwing; a failure is logged and leaves
            // the flag false, so the next retry tries again.
            pluginActivityStarted = true;
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 226), StringDecoderB.decode(new byte[]{}, 78));
        }
    }

    private void bindWithRetry() {
        if (!pluginActivityStarted) {
            // First , Start plugin apk
            startPluginActivity();
        }
        bindAttempts++;
        // Trace from bindAttempts 0: three failed binds raise it to 1, 2 and 3; at 3 the recursion
        // stops, the state resets and the callback gets 3. The recursion runs synchronously on the
        // caller's thread.
        if (bindPluginService()) {
            pluginActivityStarted = false;
            bindAttempts = 0;
        } else if (bindAttempts < 3) {
            bindWithRetry();
        } else {
            pluginActivityStarted = false;
            bindAttempts = 0;
            if (callback != null) {
                callback.onConnectResult(3);
            }
        }
    }


    /**
     * Check plugin service version is lower than 620
     */
    public boolean isLegacyServiceVersion() {
        // Example: version 610 is new enough for registerClient, being at least 600, yet still
        // counts as legacy here.
        return serviceVersion < 620;
    }

    /*
     * Start the client and bind to server
     */
    @Override
    public void start() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // On vivo devices the activity is not launched before the first bind; bindWithRetry
        // launches it only if that bind fails.
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }

        // Schedule binding to server after 100ms
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This first bind does not change bindAttempts, so together with the retries up to
                // four bind requests can be made.
                boolean b = bindPluginService();
                LOG.i(StringDecoderB.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 56) + serviceVersion +
                        StringDecoderB.decode(new byte[]{}, 22) + b);
                if (!b) {
                    // Skipped when an earlier retry round has already left bindAttempts at 3 or
                    // more.
                    if (bindAttempts < 3) {
                        bindWithRetry();
                    }
                }
            }
        }, 100);

    }

    /**
     * Get the current service version
     */
    public int getVersion() {
        return serviceVersion;
    }

    /**
     * Get the aidl service instance
     */
    public ExecuteServiceAIDL getAidlService() {
        return aidlService;
    }

    /**
     * Check if service version is older than 600
     */
    public boolean isOldServiceVersion() {
        return serviceVersion < 600;
    }

    /**
     * Keep the command to send on reconnect and bind to the service again
     */
    public void runCommand(BaseCommand baseCommand) {
        String s = StringDecoderB.decode(new byte[]{}, 6) + baseCommand;
        LOG.i(StringDecoder.decode(new byte[]{}, 33), s);
        // Stored before binding so the connection callback can send it; it is sent only if that
        // connect is handled as a reconnect.
        pendingCommand = baseCommand;
        bindWithRetry();
    }

    /**
     * Register client with specific orientation code
     */
    public void registerClientWithCode(int orientation) {
        try {
            this.orientation = orientation;
            // If this runs before any connection, aidlService is null and the NullPointerException
            // is caught and logged here; the new orientation is still stored.
            aidlService.registerClient(clientCallback, context.getPackageName(), clientKey, this.orientation, 4771);
        } catch (Exception e) {
            String exceptionMsg = StringDecoder.decode(new byte[]{}, 47) + e;
            LOG.e(StringDecoderB.decode(new byte[]{}, 6), exceptionMsg);
        }
    }
}
