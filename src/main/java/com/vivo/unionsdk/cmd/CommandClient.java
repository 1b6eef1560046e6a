/*
 * A single process-wide instance carries commands between the game and the game-service app. The
 * constructor maps each command key to one Callback class, and init keeps the application context
 * that every callback later receives. onInvokerChanged picks the connection. Outgoing commands go
 * through its AIDL service when one is bound, otherwise to PluginServiceClient.runCommand,
 * otherwise they are dropped. Each incoming command runs a new instance of the class registered
 * for its key. Call init before commands arrive, or doExec receives a null context.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.pay.CommunityCallback;
import com.vivo.sdkplugin.pay.ExitCancelCallback;
import com.vivo.sdkplugin.pay.ExitConfirmCallback;
import com.vivo.sdkplugin.pay.JumpFlagCallback;
import com.vivo.sdkplugin.pay.JumpStateCallback;
import com.vivo.sdkplugin.pay.MissOrderCallback;
import com.vivo.sdkplugin.pay.OrderCallback;
import com.vivo.sdkplugin.pay.PayInfoCallback;
import com.vivo.sdkplugin.pay.PayResultCallback;
import com.vivo.sdkplugin.pay.RealNameInfoCallback;
import com.vivo.sdkplugin.pay.SecretaryCountCallback;
import com.vivo.sdkplugin.pay.SignPayCallback;
import com.vivo.sdkplugin.pay.SignResultCallback;
import com.vivo.sdkplugin.pay.UnionCommandCallback;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.plugin.AccountState;
import com.vivo.unionsdk.plugin.PluginServiceClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's side of the command channel to the game-service app: sends commands through the bound
 * service (or keeps one for the next bind), and runs the Callback registered for each command the
 * service sends back.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static final CommandClient INSTANCE = new CommandClient();

    /**
     * Stores classes rather than instances, so each received command gets a fresh Callback and no
     * parameters carry over from the previous one.
     */
    private final Map<Integer, Class<? extends Callback>> callbacks = new HashMap<>();
    private Context context;
    private AccountState invoker;

    private CommandClient() {
        register(new OrderCallback());
        register(new PayInfoCallback());
        register(new JumpFlagCallback());
        register(new JumpStateCallback());
        register(new ExitConfirmCallback());
        register(new ExitCancelCallback());
        register(new CommunityCallback());
        register(new SecretaryCountCallback());
        register(new SignResultCallback());
        register(new SignPayCallback());
        register(new MissOrderCallback());
        register(new RealNameInfoCallback());
        register(new UnionCommandCallback());
        register(new PayResultCallback());
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    private void register(Callback callback) {
        // This is a HashMap put, so a second callback with the same key replaces the first.
        this.callbacks.put(callback.getCommandKey(), callback.getClass());
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The connection commands now go through. */
    public void onInvokerChanged(AccountState invoker) {
        this.invoker = invoker;
    }

    private ExecuteServiceAIDL service() {
        // Only a PluginServiceClient can supply an AIDL service. Any other invoker, or null before
        // onInvokerChanged, yields null.
        return this.invoker instanceof PluginServiceClient ? ((PluginServiceClient) this.invoker).getAidlService() : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            // With a PluginServiceClient whose AIDL service is null, the command is passed to
            // runCommand instead of being sent.
            if (this.invoker instanceof PluginServiceClient) {
                ((PluginServiceClient) this.invoker).runCommand(command);
            } else {
                LOG.w(TAG, "no game-service connection, dropped " + command);
            }
            return;
        }
        try {
            // Sends the key, the parameters as one JSON object, the caller's package and the
            // dynamic client version. A RemoteException is only logged, so the caller never learns
            // the send failed.
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, DynamicClientState.getInstance().getClientVersion());
        } catch (RemoteException e) {
            LOG.e(TAG, "send " + command + " failed", e);
        }
    }

    /** Runs the Callback registered for the key once, with the command's JSON arguments. */
    public void onReceiveServerCommand(int commandKey, String jsonArg, boolean isSuccess) {
        Class<? extends Callback> type = this.callbacks.get(commandKey);
        if (type == null) {
            LOG.d(TAG, "no callback for command " + commandKey);
            return;
        }
        try {
            // Needs an accessible no-argument constructor. If it is missing, the error is logged
            // and the command is skipped. Exceptions thrown by doExec itself still reach the
            // caller.
            Callback callback = type.newInstance();
            // readJsonArg clears the parameters first. Null, empty or malformed JSON therefore
            // leaves the callback with no parameters.
            callback.readJsonArg(jsonArg);
            callback.doExec(this.context, isSuccess);
        } catch (InstantiationException | IllegalAccessException e) {
            LOG.e(TAG, "callback " + type.getName() + " unusable", e);
        }
    }

    /** Whether the bound game-service app offers the named ability; false without one. */
    public boolean checkApkAbility(String key) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            return false;
        }
        try {
            // Only the ability key is passed. Both other arguments are null.
            return service.checkApkAbility(key, null, null);
        } catch (RemoteException e) {
            LOG.e(TAG, "ability " + key + " unknown", e);
            return false;
        }
    }
}
