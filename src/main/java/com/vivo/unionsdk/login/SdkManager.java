/*
 * Acts as the process-wide singleton that a host app calls for login, payment, exit, real-name,
 * community, vibration and floating assistant features. Each request becomes a command sent
 * through CommandClient, and the asynchronous replies are routed back to the caller's callbacks.
 * init3 must run first: it stores the application context, creates the main-looper Handler that
 * postTask relies on, and creates the SessionManager whose state checkState reads, where only
 * state 0 counts as ready. Requests made before that point are parked in the pending fields behind
 * a progress dialog, and onInitResult replays the single one recorded in pendingAction once the
 * service reports mode 0. Reply methods look up one-shot callbacks kept in maps or single fields,
 * invoke them and drop them, while activity-state changes and package broadcasts drive the
 * assistant view and session restarts.
 */
package com.vivo.unionsdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.pay.CommandResultListener;
import com.vivo.sdkplugin.pay.PayInfoListener;
import com.vivo.sdkplugin.user.AccountCache;
import com.vivo.sdkplugin.user.PhoneMasker;
import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.FeatureManager;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.plugin.AccountState;
import com.vivo.unionsdk.plugin.PluginServiceClient;
import com.vivo.unionsdk.plugin.SessionManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * Holds one slot for each single-outstanding request (exit, community, real-name, vibrate,
 * listeners) and maps for requests that can overlap (pay, sign pay, union commands). A second
 * request of a single-slot kind replaces the first callback before its reply arrives.
 */
public class SdkManager {
    /**
     * Lazily created by getInstance; the static helpers queryAppType and isCurrentPackage also go
     * through getInstance, so they create it if needed.
     */
    private static SdkManager instance;
    /**
     * Counter behind nextSequence; it starts at 0 and supplies recharge trans numbers, so those
     * numbers restart from 0 in each process.
     */
    private static int sequence;
    private FillRealNameCallback fillRealNameCallback;
    private Context context;
    /**
     * Bound to the main looper in init3; until then postTask drops every runnable, so posted
     * requests made before init3 are lost without any callback.
     */
    private Handler handler;
    /**
     * Its getState value decides readiness in checkState: 0 is ready, 1 and 2 are waiting, and any
     * other value schedules a restart.
     */
    private SessionManager sessionManager;
    private String packageName;
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Set from VivoConfigInfo in init3; values 0, 1 and 2 select different logout, pay-parameter
     * and feature behaviour, and pay treats -1 specially when picking a client code.
     */
    private int appType;
    private VivoExitCallback unionCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    /**
     * Capability and version gate consulted before pay, vibrate, secretary and user-center jumps;
     * its jump flags are cleared on several exit, logout and package-change paths.
     */
    private PayLauncher secretary;
    /**
     * Two entries: index 0 is the size and index 1 the position passed to ShowAssitViewCommand;
     * loaded lazily from ConfigStore or set by setAssistViewPosition.
     */
    private int[] assistViewBounds;
    private FeatureManager features;
    private VivoPayInfo pendingPayInfo;
    private ProgressDialog progressDialog;
    /**
     * Counts assistant-view re-show attempts in failPendingPayments; it is capped at 5 and nothing
     * in this class resets it.
     */
    private int retryCount;
    /**
     * Activity used when onInitResult replays a deferred request; it is shared by every pending
     * action, so a newer deferred request overwrites the activity of the older one.
     */
    private Activity pendingActivity;
    private VivoRechargeInfo pendingRechargeInfo;
    private VivoPayCallback pendingCallback;
    private SignPayInfo pendingSignPayInfo;
    private int pendingPayMode;
    private SignPayResultCallback pendingSignPayCallback;
    private String pendingRegisterParam1;
    private String pendingRegisterParam2;
    private CommandResultListener commandListener;
    /**
     * Set by initOrderMonitor and cleared when registerMissOrderHandler finds an unsupported
     * version; queryOrder and queryOrders refuse to run while it is false.
     */
    private boolean missOrderReady;
    private String pendingRegisterParam3;
    private String pendingRegisterParam4;
    private MissOrderManager orderMonitor;
    private MissOrderEventHandler missOrderHandler;
    private VibrateStatusCallback vibrateStatusCallback;
    private SecretaryHandler secretaryHandler;
    private PayInfoListener payListener;
    /**
     * Starts true and is set true again in init3; showAssistViewIfNeeded treats false like an old
     * account version when no account is cached.
     */
    private boolean initialized = true;
    /**
     * Copied from VivoConfigInfo.isSelfCheck in init3 and exposed through isSelfCheck.
     */
    private boolean selfCheck = true;
    /**
     * Created once in onInitResult and reused, so later mode 0 calls try to register the same
     * Thread object as a shutdown hook again.
     */
    private Thread shutdownHook = null;
    /**
     * Pay callbacks keyed by the pay info's callback key or, for recharge, by the generated trans
     * number; an entry is removed when a result for its key arrives, or all at once by
     * failPendingPayments.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    /**
     * Sign-pay callbacks keyed by the CP agreement number; onSignPayCallback removes and invokes
     * one per reply.
     */
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<>();
    /**
     * Callbacks for sendUnionCommand keyed by command key; a second command with the same key
     * replaces the first callback.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<>();
    // Action to resume once the service is ready: 0 user center, 1 pay, 2 pay with mode,
    // 3 recharge, 4 register, 5 sign pay, 6 miss order handler; -1 none.
    private int pendingAction = -1;
    /**
     * Becomes true once initSecretary has sent its registration; onSecretaryCount ignores counts
     * until then.
     */
    private boolean secretaryState = false;
    /**
     * Watches package broadcasts for one fixed package and, on either of two actions, schedules
     * refreshTask so the session reconnects after that package changes.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            String changedPackage;
            // The data URI's scheme-specific part is taken as the affected package; a broadcast
            // without data yields null, which never matches below and is ignored.
            if (uri != null) {
                changedPackage = uri.getSchemeSpecificPart();
            } else {
                changedPackage = null;
            }
            String message = StringDecoder.decode(new byte[]{}, 122) + action
                    + StringDecoderB.decode(new byte[]{}, 130)
                    + changedPackage;
            LOG.i(StringDecoder.decode(new byte[]{}, 107), message);
            // Broadcasts for any other package end here; equals is called on the constant, so a
            // null package is simply a mismatch.
            if (!StringDecoderB.decode(new byte[]{}, 90).equals(changedPackage)) {
                return;
            }
            if (StringDecoderB.decode(new byte[]{}, 164).equals(action)) {
                // Removing before reposting debounces the refresh: several broadcasts within 500
                // ms collapse into a single run of refreshTask, 500 ms after the last one.
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 500L);
            } else if (StringDecoderB.decode(new byte[]{}, 10).equals(action)) {
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 500L);
            }
        }
    };
    /**
     * Restarts the session connection and clears the launcher's jump flags; it runs on the main
     * looper after a package change.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            sessionManager.start();
            if (secretary != null) {
                secretary.clearJumpFlags();
            }
        }
    };

    private SdkManager() {
    }

    /**
     * Registers both actions under a single data scheme; RECEIVER_NOT_EXPORTED means broadcasts
     * sent by other apps are not delivered, while system broadcasts still arrive.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoderB.decode(new byte[]{}, 164));
        intentFilter.addAction(StringDecoderB.decode(new byte[]{}, 10));
        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, 42));
        this.context.registerReceiver(this.packageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Tells the service to start handling missed orders, builds the MissOrderManager around the
     * registered handler, and marks the monitor ready. It is called directly when the SDK is
     * ready, or from onInitResult for pending action 6.
     */
    private void initOrderMonitor() {
        MissOrderHandlerCommand missOrderHandlerCommand = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), missOrderHandlerCommand);
        this.orderMonitor = new MissOrderManager(this.context, this.missOrderHandler);
        this.missOrderReady = true;
    }

    /**
     * Sends the secretary registration and records it, so that onSecretaryCount starts forwarding
     * counts.
     */
    private void initSecretary() {
        RegisterSecretaryCommand registerSecretaryCommand = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), registerSecretaryCommand);
        this.secretaryState = true;
    }

    /**
     * Hooks activity-state and configuration changes; init3 calls it last because the listeners
     * use features, sessionManager and context, which must already exist.
     */
    private void registerCallbacks() {
        ActivityStateManager.getInstance().addListener(new ActivityStateListener() {
            @Override
            public void onStateChanged(int state) {
                // Only states 4 to 7 act. State 4 is also the one in which showAssistViewIfNeeded
                // will show the view and hideAssistViewIfNeeded will refuse to hide it.
                switch (state) {
                    case 4:
                        // For app types 0 and 1, features are deactivated on entering state 4 and
                        // reactivated after a confirmed state 6; resume and pause apply to type 0
                        // only.
                        if ((appType == 0 || appType == 1) && features.isActive()) {
                            features.deactivate();
                        }
                        showAssistViewIfNeeded(StringDecoderB.decode(new byte[]{}, 175));
                        if (appType == 0) {
                            features.resume();
                        }
                        break;
                    case 5:
                        // State 5 asks for a hide with a 200 ms delay; state 7 below asks for an
                        // immediate hide.
                        hideAssistViewIfNeeded(200L, StringDecoder.decode(new byte[]{}, 114));
                        if (appType == 0) {
                            features.pause();
                        }
                        break;
                    case 6:
                        // The 200 ms wait plus the re-check keeps a brief pass through state 6
                        // from logging out; logout reason 20001 is sent only if state 6 still
                        // holds.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityStateManager.getInstance().getState() == 6) {
                                    requestLogout(20001);
                                    if ((appType == 0 || appType == 1) && !features.isActive()) {
                                        features.activate();
                                    }
                                }
                            }
                        }, 200L);
                        break;
                    case 7:
                        hideAssistViewIfNeeded(0L, StringDecoder.decode(new byte[]{}, 193));
                        if (appType == 0) {
                            features.pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        this.context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // checkState(false) shows no toast but may still schedule a session restart; the
                // change is forwarded only while the session is in state 0.
                if (checkState(false)) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Fails every outstanding pay callback with code -100, using only the stored key as trans
     * number, then empties the map and may re-show the assistant view. Any exception is logged and
     * swallowed, and if a callback throws midway the map is not cleared.
     */
    public void failPendingPayments() {
        boolean hasTopActivity;
        if (ActivityStateManager.getInstance().getActivity() != null) {
            hasTopActivity = true;
        } else {
            hasTopActivity = false;
        }
        String message = StringDecoder.decode(new byte[]{}, 10) + hasTopActivity;
        LOG.i(StringDecoderB.decode(new byte[]{}, 54), message);
        try {
            for (Map.Entry<String, VivoPayCallback> entry : this.payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback vivoPayCallback = entry.getValue();
                notifyPayCallback(-100, new OrderResultInfo.Builder().transNo(transNo).build(), vivoPayCallback);
            }
            this.payCallbacks.clear();
            AccountState task = this.sessionManager.getTask();
            // The re-show runs only for a PluginServiceClient not on the legacy service version,
            // and only while an activity is on top. retryCount caps it at 5, so the sixth
            // qualifying call skips it.
            if (task instanceof PluginServiceClient && hasTopActivity && !((PluginServiceClient) task).isLegacyServiceVersion()) {
                int count = this.retryCount;
                if (count < 5) {
                    this.retryCount = count + 1;
                    LOG.d(StringDecoderB.decode(new byte[]{}, 93),
                            StringDecoder.decode(new byte[]{}, 20));
                    showAssistViewIfNeeded(StringDecoderB.decode(new byte[]{}, 27));
                }
            }
        } catch (Exception e) {
            String errorMessage = StringDecoder.decode(new byte[]{}, 138) + e;
            LOG.e(StringDecoder.decode(new byte[]{}, 249), errorMessage);
        }
    }

    /**
     * Synchronized so that concurrent first calls create one instance; the instance is never
     * replaced, and release only clears its context.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Callers pass the same key under which the callback was stored; removing a missing key is a
     * no-op.
     */
    private void removePayCallback(String str) {
        String message = StringDecoderB.decode(new byte[]{}, 0) + str;
        LOG.d(StringDecoderB.decode(new byte[]{}, 199), message);
        this.payCallbacks.remove(str);
    }

    /**
     * Chooses among forum routes from the login state and a version code read for a fixed package.
     * Logged in at 1540 or more sends an indirect jump command; logged in at 600 to 1539 opens a
     * URI built from a template. Not logged in at 1500 or more jumps with type 2 and a flag. Every
     * other case, such as logged in at version 500, opens a client activity with code 26.
     */
    private void jumpToForum() {
        int appVersionCode = Helpers.getAppVersionCode(this.context, StringDecoderB.decode(new byte[]{}, 14));
        boolean hasLogin;
        if (AccountCache.getInstance().findAccount(this.packageName) != null) {
            hasLogin = true;
        } else {
            hasLogin = false;
        }
        if (hasLogin && appVersionCode >= 600) {
            if (appVersionCode >= 1540) {
                JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
                jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.packageName, jumpIndirectCommand);
            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(StringDecoderB.decode(new byte[]{}, 21),
                        StringDecoder.decode(new byte[]{}, 147));
                hashMap.put(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 103));
                // The template's placeholder is replaced by the host package name, so the URI
                // target differs per app.
                String uri = StringDecoderB.decode(new byte[]{}, 40)
                        .replace(StringDecoderB.decode(new byte[]{}, 201), this.packageName);
                JumpUtils.jumpTo(getTopActivity(), uri, this.packageName, hashMap);
            }
        } else if (!hasLogin && appVersionCode >= 1500) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, 251), String.valueOf(true));
            JumpUtils.jumpTo(getTopActivity(), 2, this.packageName, hashMap);
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, 224), String.valueOf(26));
            hashMap.put(StringDecoderB.decode(new byte[]{}, 177), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getTopActivity(),
                    StringDecoder.decode(new byte[]{}, 143), this.context.getPackageName(), hashMap);
        }
    }

    /**
     * Withhold pay needs a non-empty CP agreement number; the info is flagged and then still
     * passes payWithPush's CP order number check, so both numbers must be present to reach pay. A
     * null info or a missing number yields code -1 at once.
     */
    public void payWithHold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpAgreementNo())) {
            vivoPayInfo.setWithHoldPay(true);
            payWithPush(activity, vivoPayInfo, vivoPayCallback);
        } else {
            notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
        }
    }

    /**
     * Called when the service reports its init mode. While SdkInitializer is disabled the mode is
     * only stored. Otherwise mode 0 with a live context performs the full post-connect setup and
     * then replays the single deferred request recorded in pendingAction.
     */
    public void onInitResult(int mode) {
        if (this.context != null) {
            String message = StringDecoderB.decode(new byte[]{}, 204) + mode
                    + StringDecoderB.decode(new byte[]{}, 49)
                    + String.valueOf(this.sessionManager.getTask())
                    + StringDecoder.decode(new byte[]{}, 248)
                    + queryAppType(this.context, this.context.getPackageName())
                    + StringDecoderB.decode(new byte[]{}, 23) + "4771"
                    + StringDecoder.decode(new byte[]{}, 182)
                    + StringDecoder.decode(new byte[]{}, 136)
                    + StringDecoderB.decode(new byte[]{}, 253) + this.context.getPackageName();
            LOG.i(StringDecoderB.decode(new byte[]{}, 123), message);
        }
        // When disabled, nothing below runs, including the replay of deferred requests.
        if (!SdkInitializer.getInstance().isEnabled()) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 223),
                    StringDecoderB.decode(new byte[]{}, 163));
            SdkInitializer.getInstance().setMode(mode);
            return;
        }
        // Any mode other than 0 leaves deferred requests parked until a later mode 0 call.
        if (mode != 0) {
            return;
        }
        if (this.context == null) {
            return;
        }
        // The account cache and command client are initialized and pointed at the current session
        // task before the first command is sent.
        AccountCache.getInstance().init(this.context);
        CommandClient.getInstance().init(this.context);
        CommandClient.getInstance().onInvokerChanged(this.sessionManager.getTask());
        ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
        clientLaunchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(this.context));
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLaunchCommand);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
        // A cached account is pushed back to the service; for an SSO account the parent account is
        // attached too, when it is cached.
        UserAccount findAccount = AccountCache.getInstance().findAccount(this.context.getPackageName());
        if (findAccount != null) {
            String accountMessage = StringDecoderB.decode(new byte[]{}, 6) + findAccount.getOpenId();
            LOG.d(StringDecoderB.decode(new byte[]{}, 0), accountMessage);
            RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
            restoreLoginStateCommand.setCommandPrams(findAccount);
            if (findAccount.hasSsoId()) {
                UserAccount account = AccountCache.getInstance().getAccount(findAccount.getParentName());
                if (account != null) {
                    String parentMessage = StringDecoderB.decode(new byte[]{}, 159)
                            + account.getOpenId();
                    LOG.d(StringDecoder.decode(new byte[]{}, 95), parentMessage);
                    restoreLoginStateCommand.addParentParam(account);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreLoginStateCommand);
        }
        // Reached only with a context set, which means init3 has run and created secretary.
        this.secretary.onResume();
        PayReporter.clearCookies(this.context);
        // Features start only for app types 0 and 1, matching the activate and deactivate calls in
        // registerCallbacks.
        if (this.appType == 0 || this.appType == 1) {
            this.features.start();
        }
        // The hook thread is created once; when it runs at process exit, it asks the service to
        // hide the assistant view with no delay.
        if (this.shutdownHook == null) {
            this.shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoderB.decode(new byte[]{}, 240),
                            StringDecoder.decode(new byte[]{}, 182));
                    hideAssistView(packageName, 0L,
                            StringDecoder.decode(new byte[]{}, 192));
                }
            });
        }
        // Runtime.addShutdownHook throws IllegalArgumentException for a thread that is already
        // registered, so a repeated mode 0 call reaches the catch and only logs.
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 18),
                    StringDecoder.decode(new byte[]{}, 224), e);
        }
        showAssistViewIfNeeded(StringDecoderB.decode(new byte[]{}, 254));
        // Each replay calls the public entry point again, which posts to the handler and re-checks
        // readiness; if the session is still not ready, the request is simply deferred again.
        // Example: pay called early stores action 1, and this mode 0 call reissues pay with the
        // saved activity, info and callback.
        int action = this.pendingAction;
        // The dialog is dismissed first. The user-center replay leaves pendingActivity set, while
        // the pay and sign-pay replays clear their saved fields afterwards.
        if (action == 0) {
            dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null) {
                openUserCenter(this.pendingActivity);
            }
        } else if (action == 1) {
            dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingCallback != null) {
                pay(this.pendingActivity, this.pendingPayInfo, this.pendingCallback);
                this.pendingActivity = null;
                this.pendingPayInfo = null;
                this.pendingCallback = null;
            }
        } else if (action == 2) {
            dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingCallback != null) {
                payWithMode(this.pendingActivity, this.pendingPayInfo, this.pendingCallback, this.pendingPayMode);
            }
        } else if (action == 3) {
            dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingRechargeInfo != null && this.pendingCallback != null) {
                recharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingCallback);
            }
        } else if (action == 4) {
            dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingRegisterParam1 != null) {
                register(this.pendingActivity, this.pendingRegisterParam1, this.pendingRegisterParam2, this.pendingRegisterParam3, this.pendingRegisterParam4);
            }
        } else if (action == 5) {
            dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingSignPayInfo != null && this.pendingSignPayCallback != null) {
                signPay(this.pendingActivity, this.pendingSignPayInfo, this.pendingSignPayCallback);
                this.pendingActivity = null;
                this.pendingSignPayInfo = null;
                this.pendingSignPayCallback = null;
            }
        } else if (action == 6) {
            // Pending action 6 builds the monitor directly, using the handler saved by
            // registerMissOrderHandler, rather than calling that method again.
            initOrderMonitor();
        }
    }

    /**
     * Runs only after initOrderMonitor. The query itself is posted to the main looper, while the
     * report event is sent right away, before the query runs.
     */
    public void queryOrder(String transNo) {
        if (!this.missOrderReady) {
            LOG.e(StringDecoder.decode(new byte[]{}, 70),
                    StringDecoder.decode(new byte[]{}, 60));
            return;
        }
        // missOrderReady being true without a monitor is thrown as an error rather than logged.
        if (this.orderMonitor == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 109));
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                orderMonitor.queryOrder();
            }
        });
        PayReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 213),
                new String[]{StringDecoderB.decode(new byte[]{}, 10)});
    }

    /**
     * App types 0 and 2 send nothing and only clear jump flags. Other types send a logout command
     * with the reason code: 20001 from activity state 6, 20000 on exit confirm, 20002 from
     * logout(). The command is skipped when the fixed package's version is below 1500 and no
     * account is cached.
     */
    public void requestLogout(int reason) {
        int type = this.appType;
        if (type != 0 && type != 2) {
            if (this.context == null) {
                return;
            }
            boolean hasLogin;
            if (AccountCache.getInstance().findAccount(this.context.getPackageName()) != null) {
                hasLogin = true;
            } else {
                hasLogin = false;
            }
            String message = StringDecoderB.decode(new byte[]{}, 145) + reason
                    + StringDecoder.decode(new byte[]{}, 223) + hasLogin;
            LOG.i(StringDecoder.decode(new byte[]{}, 96), message);
            // Both conditions must hold to skip: at version 1400 with a cached account, the
            // command is still sent.
            if (1500 > Helpers.getAppVersionCode(this.context,
                    StringDecoderB.decode(new byte[]{}, 33)) && !hasLogin) {
                return;
            }
            ClientRequestLogoutCommand clientRequestLogoutCommand = new ClientRequestLogoutCommand();
            clientRequestLogoutCommand.setCommandParams(reason);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientRequestLogoutCommand);
            return;
        }
        if (this.secretary != null) {
            this.secretary.clearJumpFlags();
        }
    }

    /**
     * Returns null before init3 has created the session manager.
     */
    public AccountState getAccountState() {
        SessionManager sessionManager2 = this.sessionManager;
        return sessionManager2 == null ? null : sessionManager2.getTask();
    }

    public Activity getTopActivity() {
        return ActivityStateManager.getInstance().getActivity();
    }

    /**
     * State 0 is already connected, so no restart happens; before init3 the call does nothing.
     */
    public void refreshAccountState() {
        if (this.sessionManager != null) {
            if (this.sessionManager.getState() == 0) {
                LOG.d(StringDecoder.decode(new byte[]{}, 35),
                        StringDecoder.decode(new byte[]{}, 28));
                return;
            }
            this.sessionManager.start();
        }
    }

    public boolean isSelfCheck() {
        return this.selfCheck;
    }

    /**
     * Posted, then gated by checkState(false), so no toast is shown when not ready; the launcher's
     * jump ability must also be present.
     */
    public void showSecretary() {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (checkState(false)) {
                    if (!secretary.hasJumpAbility()) {
                        return;
                    }
                    ShowSecretaryCommand showSecretaryCommand = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(packageName, showSecretaryCommand);
                }
            }
        });
    }

    public void logout() {
        requestLogout(20002);
    }

    /**
     * Both float-view entry points go through showAssistViewIfNeeded with different reason
     * strings, so its login, version and activity-state checks apply.
     */
    public void showFloatView() {
        showAssistViewIfNeeded(StringDecoder.decode(new byte[]{}, 49));
    }

    public void refreshFloatView() {
        showAssistViewIfNeeded(StringDecoder.decode(new byte[]{}, 40));
    }

    private int getAppType() {
        return this.appType;
    }

    /**
     * Requires a non-empty CP order number, marks the pay as pushed by the SDK and hands over to
     * pay; otherwise the callback gets -1 with a result built from the info.
     */
    public void payWithPush(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            vivoPayInfo.setPushBySdk(true);
            pay(activity, vivoPayInfo, vivoPayCallback);
        } else {
            notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
        }
    }

    /**
     * Requires the ready state, which shows a toast when not met, and the launcher's withhold
     * ability; the level is passed through unchanged.
     */
    public void showCoolLight(final int level) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    if (!secretary.hasWithholdAbility()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 202),
                                StringDecoder.decode(new byte[]{}, 173));
                        return;
                    }
                    ShowCoolLightCommand showCoolLightCommand = new ShowCoolLightCommand();
                    showCoolLightCommand.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), showCoolLightCommand);
                }
            }
        });
    }

    /**
     * When ready, the user center opens through jump type 2 if the launcher's startPay gate
     * agrees. When not ready, the activity is saved as pending action 0 and a progress dialog is
     * shown until onInitResult replays the call.
     */
    public void openUserCenter(final Activity activity) {
        if (activity == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    ChannelInfoManager.getInstance().loadChannelInfo();
                    // Clearing pendingAction here means that any request deferred earlier is
                    // dropped once a ready request runs.
                    pendingAction = -1;
                    if (secretary.startPay(activity, appType)) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put(StringDecoder.decode(new byte[]{}, 157), String.valueOf(false));
                        hashMap.put(StringDecoderB.decode(new byte[]{}, 131), ConfigStore.getInstance(context).getChannelName());
                        // An extra flag is added when ChannelStore accepts the activity's package.
                        if (ChannelStore.getInstance(activity).checkPackage(activity.getPackageName(), false)) {
                            LOG.i(StringDecoder.decode(new byte[]{}, 160),
                                    StringDecoderB.decode(new byte[]{}, 39));
                            hashMap.put(StringDecoderB.decode(new byte[]{}, 204), String.valueOf(true));
                        }
                        PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 210),
                                new String[]{StringDecoderB.decode(new byte[]{}, 56)});
                        JumpCommand jumpCommand = new JumpCommand(activity, 2, hashMap);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    }
                } else {
                    pendingAction = 0;
                    pendingActivity = activity;
                    showProgressDialog(activity);
                    LOG.i(StringDecoder.decode(new byte[]{}, 41),
                            StringDecoder.decode(new byte[]{}, 11));
                }
            }
        });
    }

    /**
     * Counts are dropped with an error log until initSecretary has run.
     */
    public void onSecretaryCount(int count) {
        if (!this.secretaryState) {
            LOG.e(StringDecoder.decode(new byte[]{}, 213),
                    StringDecoderB.decode(new byte[]{}, 101));
            return;
        }
        this.secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Same as payWithPush, so a CP order number is required.
     */
    public void startPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        payWithPush(activity, vivoPayInfo, vivoPayCallback);
    }

    /**
     * Resolves the exit started by requestExit: the logout with reason 20000 is sent before the
     * callback confirms, and the slot is cleared so that a second confirm does nothing. Jump flags
     * are cleared even when no exit is pending.
     */
    public void onExitConfirm(String reason) {
        String message = StringDecoderB.decode(new byte[]{}, 132) + reason;
        LOG.d(StringDecoderB.decode(new byte[]{}, 205), message);
        if (this.unionCallback != null) {
            requestLogout(20000);
            this.unionCallback.onExitConfirm();
            this.unionCallback = null;
        }
        if (this.secretary != null) {
            this.secretary.clearJumpFlags();
        }
    }

    /**
     * Like payWithPush, but it goes to payWithMode with the given mode.
     */
    public void payWithFlag(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int payMode) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            vivoPayInfo.setPushBySdk(true);
            payWithMode(activity, vivoPayInfo, vivoPayCallback, payMode);
        } else {
            notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
        }
    }

    /**
     * Fills account fields into the pay info itself and returns its map plus an open id entry.
     * Type 1 copies uid, ext uid and token from the cached account and uses its open id; type 2
     * uses the ext uid as uid; other types only log. The open id entry is null unless type 1 finds
     * an account.
     */
    private Map<String, String> buildPayParams(VivoPayInfo vivoPayInfo) {
        int type = this.appType;
        String openId;
        if (type == 1) {
            UserAccount account = AccountCache.getInstance().findAccount(this.packageName);
            if (account != null) {
                openId = account.getOpenId();
                vivoPayInfo.setUid(account.getUid());
                vivoPayInfo.setExtUid(account.getOpenId());
                vivoPayInfo.setToken(account.getToken());
            } else {
                openId = null;
            }
        } else {
            if (type == 2) {
                vivoPayInfo.setUid(vivoPayInfo.getExtUid());
            } else {
                LOG.e(StringDecoderB.decode(new byte[]{}, 157),
                        StringDecoderB.decode(new byte[]{}, 22));
            }
            openId = null;
        }
        Map<String, String> params = vivoPayInfo.toMapParams();
        params.put(StringDecoderB.decode(new byte[]{}, 107), openId);
        return params;
    }

    private String getPackageNameOf() {
        return this.packageName;
    }

    /**
     * Codes 0 and 1 are reported to account callbacks as a logout carrying that code; any other
     * code only clears jump flags. The assistant view is hidden in every case, which requires
     * context to be set.
     */
    public void onSignResult(int code) {
        String message = StringDecoderB.decode(new byte[]{}, 58) + code;
        LOG.i(StringDecoderB.decode(new byte[]{}, 146), message);
        if (code != 0 && code != 1) {
            if (this.secretary != null) {
                this.secretary.clearJumpFlags();
            }
        } else {
            onAccountLoginResult(2, null, code);
        }
        hideAssistView(this.context.getPackageName(), 0L,
                StringDecoder.decode(new byte[]{}, 129));
    }

    /**
     * Post-increment: the first call returns 0 and the next returns 1. It is static and
     * unsynchronized, and its values key recharge callbacks.
     */
    public static int nextSequence() {
        return sequence++;
    }

    /**
     * Routes a sign-pay reply to the callback stored under the agreement number and removes it, so
     * a repeated reply is ignored. An empty agreement number ends the call without notifying
     * anyone.
     */
    public void onSignPayCallback(String statusCode, String message, String agreementNo) {
        String logMessage = StringDecoder.decode(new byte[]{}, 152) + statusCode + StringDecoder.decode(new byte[]{}, 53) + message + StringDecoder.decode(new byte[]{}, 242) + agreementNo;
        LOG.d(StringDecoderB.decode(new byte[]{}, 236), logMessage);
        if (!TextUtils.isEmpty(agreementNo)) {
            int code;
            try {
                // An empty or non-numeric status becomes -100; for example, "200" yields 200 and
                // "ok" yields -100.
                if (!TextUtils.isEmpty(statusCode)) {
                    code = Integer.valueOf(statusCode);
                } else {
                    code = -100;
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoderB.decode(new byte[]{}, 219), e.toString());
                code = -100;
            }
            SignPayResultCallback remove = this.signCallbacks.remove(agreementNo);
            if (remove != null) {
                remove.onSignPayResult(code, message);
            }
        }
    }

    /**
     * Read from ChannelStore for the stored context, so init3 must have run.
     */
    public String getAccountId() {
        return ChannelStore.getInstance(this.context).getAccountId();
    }

    /**
     * One-shot: the callback is cleared after its first status, so later statuses are dropped
     * until queryVibrateStatus stores a new one.
     */
    public void onVibrateStatus(int status) {
        VibrateStatusCallback vibrateStatusCallback2 = this.vibrateStatusCallback;
        if (vibrateStatusCallback2 != null) {
            vibrateStatusCallback2.onReceivedVibrateStatus(status);
            this.vibrateStatusCallback = null;
        }
    }

    public void clearCommandListener() {
        this.commandListener = null;
    }

    /**
     * The same check as checkState, but it shows a toast when not ready; user-facing requests use
     * it.
     */
    private boolean isSdkReady() {
        return checkState(true);
    }

    /**
     * Missed orders are dropped when no monitor has been built yet.
     */
    public void notifyOrderMonitor(String str) {
        MissOrderManager missOrderManager = this.orderMonitor;
        if (missOrderManager != null) {
            missOrderManager.dispatchMissOrders(str);
        }
    }

    /**
     * First-time setup; a second call is ignored while a context is held, and release makes a
     * fresh call possible. Order matters: the handler must exist before postTask works, features
     * and the session manager before registerCallbacks. The session is started only when
     * SdkInitializer is enabled; otherwise onInitResult later only stores the mode.
     */
    public void init3(Context context, String appId, boolean flag, VivoConfigInfo vivoConfigInfo) {
        if (this.context != null) {
            LOG.w(StringDecoder.decode(new byte[]{}, 99),
                    StringDecoderB.decode(new byte[]{}, 59));
            return;
        }
        // The application context is kept rather than the caller's, so the singleton does not hold
        // an activity.
        this.context = context.getApplicationContext();
        this.initialized = true;
        SdkConfigManager.getInstance().init(context, appId, vivoConfigInfo);
        // vivoConfigInfo must be non-null; it is dereferenced here, after SdkConfigManager has
        // already received it.
        this.selfCheck = vivoConfigInfo.isSelfCheck();
        this.appType = vivoConfigInfo.getAppType();
        this.packageName = this.context.getPackageName();
        String message = StringDecoder.decode(new byte[]{}, 178) + this.packageName;
        LOG.i(StringDecoder.decode(new byte[]{}, 189), message);
        this.handler = new Handler(this.context.getMainLooper());
        this.features = new FeatureManager(this.context, this.appType);
        registerPackageReceiver();
        this.secretary = new PayLauncher(this.context);
        this.sessionManager = new SessionManager(this.context, appId, this.appType);
        if (SdkInitializer.getInstance().isEnabled()) {
            this.sessionManager.start();
        }
        registerCallbacks();
    }

    /**
     * Cancels the pending exit only if one exists; unlike onExitConfirm, it sends no logout and
     * leaves the jump flags as they are.
     */
    public void onExitCancel(String reason) {
        String message = StringDecoder.decode(new byte[]{}, 40) + reason;
        LOG.d(StringDecoderB.decode(new byte[]{}, 7), message);
        VivoExitCallback vivoExitCallback = this.unionCallback;
        if (vivoExitCallback != null) {
            vivoExitCallback.onExitCancel();
            this.unionCallback = null;
        }
    }

    private void logPayInfo(VivoPayInfo vivoPayInfo) {
        String message = StringDecoder.decode(new byte[]{}, 84) + vivoPayInfo;
        LOG.d(StringDecoderB.decode(new byte[]{}, 137), message);
    }

    /**
     * Ignored when no secretary handler is registered.
     */
    public void onSecretaryEnable(boolean enable, int code) {
        SecretaryHandler secretaryHandler2 = this.secretaryHandler;
        if (secretaryHandler2 != null) {
            secretaryHandler2.onSecretaryEnable(enable, code);
        }
    }

    /**
     * Acts only for a live activity. Each call builds a new dialog that replaces the field, cannot
     * be cancelled by the user, and dismisses itself after 3000 ms; if the session is still not in
     * state 0 then, a toast is shown as well.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(ResourceHelper.getString(StringDecoderB.decode(new byte[]{}, 43)));
            // A freshly built dialog is not yet showing, so this always shows it.
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog(activity);
                    if (sessionManager != null && sessionManager.getState() != 0) {
                        Toast.makeText(context,
                                ResourceHelper.getString(StringDecoderB.decode(new byte[]{}, 151)), 0).show();
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Requires the ready state and the launcher's pay ability; a missing ability only logs a
     * warning, and the caller gets no callback.
     */
    public void playVibrate(final int effectId) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    if (!secretary.hasPayAbility()) {
                        LOG.w(StringDecoderB.decode(new byte[]{}, 51),
                                StringDecoder.decode(new byte[]{}, 46));
                        return;
                    }
                    GameVibrateCommand gameVibrateCommand = new GameVibrateCommand();
                    gameVibrateCommand.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), gameVibrateCommand);
                }
            }
        });
    }

    /**
     * Same gate as playVibrate: the ready state plus the launcher's pay ability.
     */
    public void cancelVibrate() {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    if (!secretary.hasPayAbility()) {
                        LOG.w(StringDecoderB.decode(new byte[]{}, 148),
                                StringDecoderB.decode(new byte[]{}, 189));
                        return;
                    }
                    CancelVibrateCommand cancelVibrateCommand = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cancelVibrateCommand);
                }
            }
        });
    }

    /**
     * Passes the result to the listener stored by sendCommandWithListener; that listener stays
     * registered until clearCommandListener runs.
     */
    public void onCommandResult(int result) {
        CommandResultListener commandResultListener = this.commandListener;
        if (commandResultListener != null) {
            commandResultListener.onResult(result);
        }
    }

    /**
     * Registers the missed-order handler. An unsupported version disables order queries and
     * returns; a null context or a null handler throws. When ready, the monitor is built now;
     * otherwise pending action 6 defers it to onInitResult.
     */
    public void registerMissOrderHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        if (!this.secretary.isSupportedVersion(context)) {
            PayReporter.reportEvent(this.context, StringDecoderB.decode(new byte[]{}, 38), new String[0]);
            this.missOrderReady = false;
            LOG.e(StringDecoderB.decode(new byte[]{}, 141),
                    StringDecoderB.decode(new byte[]{}, 193));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 145));
        }
        if (missOrderEventHandler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 112));
        }
        if (isSdkReady()) {
            this.pendingAction = -1;
            // When ready, only the first handler is kept; the deferred path below overwrites any
            // earlier one.
            if (this.missOrderHandler == null) {
                this.missOrderHandler = missOrderEventHandler;
            }
            initOrderMonitor();
        } else {
            this.pendingAction = 6;
            this.missOrderHandler = missOrderEventHandler;
            LOG.i(StringDecoder.decode(new byte[]{}, 222),
                    StringDecoder.decode(new byte[]{}, 138));
        }
    }

    /**
     * Posts a completion request for the given trans numbers, then reports them joined with a
     * separator, so ["a", "b"] becomes a, separator, b. The report label depends on whether the
     * monitor has any of them cached. A null or empty list only logs.
     */
    public void queryOrders(final List<String> list) {
        if (list != null && !list.isEmpty()) {
            if (!this.missOrderReady) {
                LOG.e(StringDecoderB.decode(new byte[]{}, 245),
                        StringDecoderB.decode(new byte[]{}, 240));
                return;
            }
            if (this.orderMonitor == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 24));
            }
            postTask(new Runnable() {
                @Override
                public void run() {
                    orderMonitor.sendCompleteOrder(list);
                }
            });
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(StringDecoderB.decode(new byte[]{}, 64));
                }
            }
            // Evaluated on the calling thread, before the posted sendCompleteOrder runs.
            boolean hasCachedTransNo = this.orderMonitor.hasCachedTransNo(list);
            // A single empty-string entry joins to empty text, and then no report is sent.
            if (!TextUtils.isEmpty(sb.toString())) {
                PayReporter.reportEvent(this.context, StringDecoderB.decode(new byte[]{}, 41),
                        hasCachedTransNo ? StringDecoderB.decode(new byte[]{}, 241) : StringDecoderB.decode(new byte[]{}, 12),
                        sb.toString());
            }
            return;
        }
        LOG.e(StringDecoderB.decode(new byte[]{}, 246),
                StringDecoder.decode(new byte[]{}, 2));
    }

    /**
     * Result code 1 reaches the default branch of onAccountLoginResult, so each account callback
     * gets onVivoAccountLoginCancel and the stored login flag is written as false.
     */
    public void onLoginCancel(String reason) {
        LOG.i(StringDecoder.decode(new byte[]{}, 193),
                StringDecoderB.decode(new byte[]{}, 254));
        onAccountLoginResult(1, null, -1);
        PayReporter.reportEvent(this.context, StringDecoderB.decode(new byte[]{}, 132),
                new String[]{StringDecoderB.decode(new byte[]{}, 138), reason});
    }

    public void clearPayListener() {
        this.payListener = null;
    }

    /**
     * Stores the exit callback. For a PluginServiceClient on a current service version, it sends
     * jump type 31 and waits for onExitConfirm or onExitCancel; old service versions and
     * non-plugin tasks confirm at once. No readiness check is made.
     */
    public void requestExit(final Activity activity, final VivoExitCallback vivoExitCallback) {
        if (activity == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                unionCallback = vivoExitCallback;
                AccountState task = sessionManager.getTask();
                if (task instanceof PluginServiceClient) {
                    if (((PluginServiceClient) task).isOldServiceVersion()) {
                        unionCallback.onExitConfirm();
                        unionCallback = null;
                        return;
                    }
                    JumpCommand jumpCommand = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    return;
                }
                unionCallback.onExitConfirm();
                unionCallback = null;
            }
        });
    }

    /**
     * Reports the status and resolves the one-shot real-name callback; callers must check that it
     * is non-null first.
     */
    private void notifyRealNameResult(int status) {
        PayReporter.reportEvent(this.context, StringDecoderB.decode(new byte[]{}, 167),
                new String[]{String.valueOf(status)});
        this.fillRealNameCallback.onRealNameStatus(status);
        this.fillRealNameCallback = null;
    }

    /**
     * The set is created lazily on the main looper, and a second add of the same instance leaves
     * it unchanged.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback vivoAccountCallback) {
        if (vivoAccountCallback == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<>();
                }
                accountCallbacks.add(vivoAccountCallback);
            }
        });
    }

    /**
     * Sends the request only when ready; a legacy service version answers false with null data at
     * once. The reply arrives through onCommunityResult, and a second request made before it
     * replaces the callback.
     */
    public void requestCommunity(final VivoCommunityCallback vivoCommunityCallback) {
        if (this.context == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    communityCallback = vivoCommunityCallback;
                    AccountState task = sessionManager.getTask();
                    if (task instanceof PluginServiceClient && ((PluginServiceClient) task).isLegacyServiceVersion()) {
                        communityCallback.onCommunityResult(false, null, null);
                        communityCallback = null;
                        return;
                    }
                    RequestCommunityCommand requestCommunityCommand = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), requestCommunityCommand);
                }
            }
        });
    }

    /**
     * One-shot: the community callback is cleared after its first result.
     */
    public void onCommunityResult(boolean success, String str, String str2) {
        VivoCommunityCallback vivoCommunityCallback = this.communityCallback;
        if (vivoCommunityCallback != null) {
            vivoCommunityCallback.onCommunityResult(success, str, str2);
            this.communityCallback = null;
        }
    }

    /**
     * Sent only in the ready state; otherwise the role info is dropped after the toast, with no
     * deferral.
     */
    public void reportRoleInfo(final VivoRoleInfo vivoRoleInfo) {
        if (this.context == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    RoleInfoReportCommand roleInfoReportCommand = new RoleInfoReportCommand();
                    roleInfoReportCommand.setCommandParams(vivoRoleInfo);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), roleInfoReportCommand);
                }
            }
        });
    }

    /**
     * A null info or activity returns silently with no callback. For app type 2, the ext uid is
     * cached right away, before the ready check. When ready, after the version and launcher gates,
     * the callback is stored under the info's callback key and a jump command is chosen; when not
     * ready, the request becomes pending action 1.
     */
    public void pay(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (this.appType == 2) {
            AccountCache.getInstance().setExtUid(vivoPayInfo.getExtUid());
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                boolean ready = isSdkReady();
                int clientCode = 1;
                if (ready) {
                    pendingAction = -1;
                    // Infos with a second number also need the launcher's recharge version check
                    // to pass.
                    if (vivoPayInfo.hasSecondNum() && !secretary.checkRechargeVersion(activity)) {
                        return;
                    }
                    if (secretary.startPayWithInfo(activity, vivoPayInfo, vivoPayCallback, appType)) {
                        reportSdkEvent();
                        // Stored before the command is sent, so that onPayResult and its siblings
                        // can find it by the same key.
                        payCallbacks.put(vivoPayInfo.getCallbackKey(), vivoPayCallback);
                        int appVersionCode = Helpers.getAppVersionCode(context,
                                StringDecoder.decode(new byte[]{}, 202));
                        JumpCommand jumpCommand;
                        // Jump type selection: withhold pay uses 45 with account-filled params; no
                        // ext uid and no access open id uses 39, or 27 with unit conversion below
                        // version 1500; any other case uses 3 with account-filled params.
                        if (vivoPayInfo.isWithHoldPay()) {
                            jumpCommand = new JumpCommand(activity, 45, buildPayParams(vivoPayInfo));
                        } else if (TextUtils.isEmpty(vivoPayInfo.getExtUid())
                                && TextUtils.isEmpty(vivoPayInfo.getAccessOpenid())) {
                            if (appVersionCode < 1500) {
                                vivoPayInfo.unitConvert();
                                AccountState task = sessionManager.getTask();
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerClientWithCode(0);
                                    jumpCommand = new JumpCommand(activity, 27, vivoPayInfo.toMapParams());
                                } else {
                                    jumpCommand = null;
                                }
                            } else {
                                jumpCommand = new JumpCommand(activity, 39, vivoPayInfo.toMapParams());
                            }
                        } else {
                            if (appVersionCode < 1500) {
                                // The client code defaults to 1 and takes the app type unless that
                                // is -1; for example, app type 2 at version 1400 registers code 2,
                                // and app type -1 registers 1.
                                if (appType != -1) {
                                    clientCode = appType;
                                }
                                AccountState task = sessionManager.getTask();
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerClientWithCode(clientCode);
                                }
                            }
                            Map<String, String> params = buildPayParams(vivoPayInfo);
                            jumpCommand = new JumpCommand(activity, 3, params);
                        }
                        logPayInfo(vivoPayInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        PayReporter.reportPay(activity, vivoPayInfo);
                    }
                } else {
                    // The pay is parked with its activity, info and callback; any earlier pending
                    // request of another kind is replaced.
                    pendingAction = 1;
                    pendingActivity = activity;
                    pendingPayInfo = vivoPayInfo;
                    pendingCallback = vivoPayCallback;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Mirrors pay, with the pay mode added to the params and no withhold branch. No ext uid and no
     * access open id uses 39, or 27 below version 1500; otherwise 40, built only for a
     * PluginServiceClient. When not ready, the request becomes pending action 2 along with its
     * mode.
     */
    public void payWithMode(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback, final int payMode) {
        if (vivoPayInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    pendingAction = -1;
                    // Computed before the gates and passed to the launcher.
                    boolean hasExtUid = !TextUtils.isEmpty(vivoPayInfo.getExtUid());
                    if (vivoPayInfo.hasSecondNum() && !secretary.checkRechargeVersion(activity)) {
                        return;
                    }
                    if (secretary.startPayViaClient(activity, vivoPayInfo, vivoPayCallback, payMode, appType, hasExtUid)) {
                        reportSdkEvent();
                        payCallbacks.put(vivoPayInfo.getCallbackKey(), vivoPayCallback);
                        boolean isEmpty = TextUtils.isEmpty(vivoPayInfo.getExtUid());
                        JumpCommand jumpCommand = null;
                        if (isEmpty && TextUtils.isEmpty(vivoPayInfo.getAccessOpenid())) {
                            if (Helpers.getAppVersionCode(context,
                                    StringDecoderB.decode(new byte[]{}, 25)) < 1500) {
                                vivoPayInfo.unitConvert();
                                Map<String, String> params = vivoPayInfo.toMapParams();
                                params.put(StringDecoder.decode(new byte[]{}, 47), String.valueOf(payMode));
                                AccountState task = sessionManager.getTask();
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerClientWithCode(0);
                                    jumpCommand = new JumpCommand(activity, 27, params);
                                }
                            } else {
                                Map<String, String> params = vivoPayInfo.toMapParams();
                                params.put(StringDecoderB.decode(new byte[]{}, 192), String.valueOf(payMode));
                                jumpCommand = new JumpCommand(activity, 39, params);
                            }
                        } else {
                            AccountState task = sessionManager.getTask();
                            Map<String, String> params = buildPayParams(vivoPayInfo);
                            params.put(StringDecoderB.decode(new byte[]{}, 242), String.valueOf(payMode));
                            if (task instanceof PluginServiceClient) {
                                jumpCommand = new JumpCommand(activity, 40, params);
                            }
                        }
                        logPayInfo(vivoPayInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        PayReporter.reportPay(activity, vivoPayInfo);
                    }
                } else {
                    pendingAction = 2;
                    pendingActivity = activity;
                    pendingPayInfo = vivoPayInfo;
                    pendingCallback = vivoPayCallback;
                    pendingPayMode = payMode;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * A null callback drops the call, since nothing could be reported; a null info reports -3 at
     * once; a null activity is dropped. When ready, a failed check reports -3 and an unsupported
     * pay version -1; otherwise the callback is stored under the agreement number and jump type 49
     * is sent.
     */
    public void signPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback signPayResultCallback) {
        if (signPayResultCallback == null) {
            return;
        }
        if (signPayInfo == null) {
            signPayResultCallback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    pendingAction = -1;
                    if (!signPayInfo.check()) {
                        LOG.d(StringDecoder.decode(new byte[]{}, 170), signPayInfo.toString());
                        signPayResultCallback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!secretary.checkPayVersion(activity)) {
                        signPayResultCallback.onSignPayResult(-1, null);
                        return;
                    }
                    signCallbacks.put(signPayInfo.getCpAgreementNo(), signPayResultCallback);
                    // A missing uid is taken from the cached account when one exists; otherwise it
                    // stays empty.
                    if (TextUtils.isEmpty(signPayInfo.getUid())) {
                        UserAccount account = AccountCache.getInstance().findAccount(packageName);
                        if (account != null) {
                            signPayInfo.setUid(account.getUid());
                        }
                    }
                    JumpCommand jumpCommand = new JumpCommand(activity, 49, signPayInfo.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                } else {
                    pendingAction = 5;
                    pendingActivity = activity;
                    pendingSignPayInfo = signPayInfo;
                    pendingSignPayCallback = signPayResultCallback;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * When ready, a fresh trans number from nextSequence keys the callback; a version below 622
     * fails it with -1 at once, otherwise jump type 13 is sent. When not ready, the request
     * becomes pending action 3.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo vivoRechargeInfo, final VivoPayCallback vivoPayCallback) {
        if (activity == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    pendingAction = -1;
                    // Set before toMapParams and used as the callback key; the first recharge in a
                    // process gets "0".
                    vivoRechargeInfo.setTransNo(String.valueOf(nextSequence()));
                    Map<String, String> params = vivoRechargeInfo.toMapParams();
                    payCallbacks.put(vivoRechargeInfo.getTransNo(), vivoPayCallback);
                    params.put(StringDecoderB.decode(new byte[]{}, 146), String.valueOf(true));
                    if (Helpers.getAppVersionCode(activity,
                            StringDecoder.decode(new byte[]{}, 137)) < 622) {
                        String transNo = vivoRechargeInfo.getTransNo();
                        OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        // The callback is looked up from the map entry just added and then
                        // removed, so an early failure leaves no entry behind.
                        notifyPayCallback(-1, orderResultInfo, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand jumpCommand = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                } else {
                    pendingAction = 3;
                    pendingActivity = activity;
                    pendingRechargeInfo = vivoRechargeInfo;
                    pendingCallback = vivoPayCallback;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Both low-level view commands are sent only in state 0; otherwise checkState may schedule a
     * restart and the command is dropped.
     */
    private void showAssistView(String pkg, int size, int position, boolean fullScreen, String reason) {
        if (checkState(false)) {
            ShowAssitViewCommand showAssitViewCommand = new ShowAssitViewCommand();
            showAssitViewCommand.setCommandParams(size, position, fullScreen, reason);
            CommandClient.getInstance().sendCommandToServer(pkg, showAssitViewCommand);
        }
    }

    private void hideAssistView(String pkg, long delay, String reason) {
        if (checkState(false)) {
            HideAssitViewCommand hideAssitViewCommand = new HideAssitViewCommand();
            hideAssitViewCommand.setCommandParams(delay, reason);
            CommandClient.getInstance().sendCommandToServer(pkg, hideAssitViewCommand);
        }
    }

    /**
     * Shows the assistant view only when an account is cached or, without one, when the fixed
     * package's version is 1500 or more and initialized is true; the activity state must also be
     * 4. For example, no account at version 1400 returns early, while with an account the version
     * does not matter.
     */
    private void showAssistViewIfNeeded(String reason) {
        LOG.d(StringDecoderB.decode(new byte[]{}, 248),
                StringDecoder.decode(new byte[]{}, 112));
        boolean hasLogin;
        if (AccountCache.getInstance().findAccount(this.context.getPackageName()) != null) {
            hasLogin = true;
        } else {
            hasLogin = false;
        }
        boolean isOldAccountVersion;
        if (Helpers.getAppVersionCode(this.context,
                StringDecoderB.decode(new byte[]{}, 236)) < 1500) {
            isOldAccountVersion = true;
        } else {
            isOldAccountVersion = false;
        }
        if (!hasLogin && (isOldAccountVersion || !this.initialized)) {
            String message = StringDecoder.decode(new byte[]{}, 113) + hasLogin + StringDecoderB.decode(new byte[]{}, 184) + isOldAccountVersion
                    + StringDecoder.decode(new byte[]{}, 130) + this.initialized;
            LOG.i(StringDecoderB.decode(new byte[]{}, 41), message);
            return;
        }
        if (ActivityStateManager.getInstance().getState() == 4) {
            if (this.assistViewBounds == null) {
                // Bounds come from ConfigStore once and are then reused; setAssistViewPosition
                // overwrites them.
                this.assistViewBounds = ConfigStore.getInstance(this.context).getScreenBounds();
            }
            Activity activity = getTopActivity();
            // With no top activity, the view is treated as full screen.
            boolean fullScreen = activity != null ? Helpers.isFullScreen(activity) : true;
            String pkg = this.context.getPackageName();
            int[] bounds = this.assistViewBounds;
            showAssistView(pkg, bounds[0], bounds[1], fullScreen, reason);
        }
    }

    /**
     * Hides only when the current state is not 4, so a call made while state 4 holds is ignored;
     * the delay is passed to the service, not applied here.
     */
    private void hideAssistViewIfNeeded(long delay, String reason) {
        String message = StringDecoder.decode(new byte[]{}, 9) + reason;
        LOG.d(StringDecoder.decode(new byte[]{}, 242), message);
        if (ActivityStateManager.getInstance().getState() != 4) {
            hideAssistView(this.context.getPackageName(), delay, reason);
        }
    }

    /**
     * The readiness test used throughout. It throws when context is null, before init3 or after
     * release, and when the given context's package differs from the one stored at init. States
     * other than 0 and 2 log a warning with a stack trace and, if asked, show a toast; states
     * other than 0, 1 and 2 also post a session restart. Only state 0 returns true: state 2
     * returns false silently, and state 3 warns and restarts.
     */
    private boolean checkState(boolean showToast) {
        if (this.context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 167));
        }
        final int state = this.sessionManager.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(this.context,
                        ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 38)), 0).show();
            }
            String message = StringDecoder.decode(new byte[]{}, 216) + state;
            Throwable trace = new Throwable();
            LOG.w(StringDecoderB.decode(new byte[]{}, 159), message, trace);
        }
        if (!isCurrentPackage(this.context)) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 135));
        }
        if (state != 0 && state != 2 && state != 1) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    String message = StringDecoderB.decode(new byte[]{}, 179) + state;
                    LOG.i(StringDecoder.decode(new byte[]{}, 205), message);
                    sessionManager.start();
                }
            });
        }
        return state == 0;
    }

    /**
     * Always asynchronous, even when called on the main thread; before init3 the runnable is
     * dropped.
     */
    private void postTask(Runnable runnable) {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.post(runnable);
        }
    }

    /**
     * Defaults to a first login with a fixed source tag.
     */
    public void login(UserAccount userAccount) {
        login(userAccount, false, StringDecoder.decode(new byte[]{}, 220));
    }

    /**
     * Tells the service about the login, with the app id and the relogin flag. A first login also
     * notifies account callbacks with code 0 and reports the source; a relogin only informs the
     * service.
     */
    public void login(UserAccount userAccount, boolean relogin, String source) {
        String message = StringDecoderB.decode(new byte[]{}, 164) + relogin;
        LOG.i(StringDecoderB.decode(new byte[]{}, 200), message);
        if (this.context == null) {
            return;
        }
        showAssistViewIfNeeded(StringDecoder.decode(new byte[]{}, 20));
        ClientLoginCommand clientLoginCommand = new ClientLoginCommand();
        clientLoginCommand.setCommandParams(ConfigStore.getInstance(this.context).getAppId(), relogin);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLoginCommand);
        if (!relogin) {
            onAccountLoginResult(0, userAccount, -1);
            PayReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 213),
                    new String[]{StringDecoderB.decode(new byte[]{}, 240), source});
        }
    }

    /**
     * Success path: code 0 goes to the callback found under the CP order number or the trans
     * number, as chosen by the flag, and the entry is removed whether or not a callback was found.
     */
    public void onOrderPayResult(OrderResultInfo orderResultInfo, boolean useCpOrderNumber) {
        String message = StringDecoder.decode(new byte[]{}, 139) + orderResultInfo.toString();
        LOG.d(StringDecoderB.decode(new byte[]{}, 136), message);
        String cpOrderNumber;
        if (useCpOrderNumber) {
            cpOrderNumber = orderResultInfo.getCpOrderNumber();
        } else {
            cpOrderNumber = orderResultInfo.getTransNo();
        }
        notifyPayCallback(0, orderResultInfo, this.payCallbacks.get(cpOrderNumber));
        removePayCallback(cpOrderNumber);
    }

    /**
     * The status is parsed as in onSignPayCallback, so empty or non-numeric text becomes -100; the
     * entry is removed even when no callback was stored.
     */
    public void onPayResult(OrderResultInfo orderResultInfo, String statusCode, boolean useCpOrderNumber) {
        String message = StringDecoder.decode(new byte[]{}, 108) + orderResultInfo.toString() + StringDecoderB.decode(new byte[]{}, 139) + statusCode;
        LOG.d(StringDecoder.decode(new byte[]{}, 90), message);
        String cpOrderNumber;
        if (useCpOrderNumber) {
            cpOrderNumber = orderResultInfo.getCpOrderNumber();
        } else {
            cpOrderNumber = orderResultInfo.getTransNo();
        }
        VivoPayCallback vivoPayCallback = this.payCallbacks.get(cpOrderNumber);
        if (vivoPayCallback != null) {
            int code;
            try {
                if (!TextUtils.isEmpty(statusCode)) {
                    code = Integer.valueOf(statusCode);
                } else {
                    code = -100;
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 123), e.toString());
                code = -100;
            }
            notifyPayCallback(code, orderResultInfo, vivoPayCallback);
        }
        removePayCallback(cpOrderNumber);
    }

    /**
     * Always reports -1; missOrder only appears in the log.
     */
    public void onPayFailed(OrderResultInfo orderResultInfo, boolean missOrder, boolean useCpOrderNumber) {
        String message = StringDecoderB.decode(new byte[]{}, 147)
                + orderResultInfo.toString()
                + StringDecoderB.decode(new byte[]{}, 128) + missOrder;
        LOG.d(StringDecoderB.decode(new byte[]{}, 155), message);
        String cpOrderNumber;
        if (useCpOrderNumber) {
            cpOrderNumber = orderResultInfo.getCpOrderNumber();
        } else {
            cpOrderNumber = orderResultInfo.getTransNo();
        }
        notifyPayCallback(-1, orderResultInfo, this.payCallbacks.get(cpOrderNumber));
        removePayCallback(cpOrderNumber);
    }

    /**
     * Updates the in-memory bounds and persists them, so the next showAssistViewIfNeeded uses this
     * size and position without reading ConfigStore.
     */
    public void setAssistViewPosition(int size, int position) {
        if (this.assistViewBounds == null) {
            this.assistViewBounds = new int[2];
        }
        int[] bounds = this.assistViewBounds;
        bounds[0] = size;
        bounds[1] = position;
        ConfigStore.getInstance(this.context).saveScreenBounds(size, position);
    }

    public void setJumpFlag(int flag, boolean value) {
        this.secretary.jumpOrFinish(flag, value);
    }

    public void setJumpState(boolean first, boolean second, int value) {
        this.secretary.onResumeState(first, second, value);
    }

    /**
     * Resolves a pending real-name fill: "true" in any letter case gives status 1, while any other
     * text or null gives 2; with no pending callback, nothing happens.
     */
    public void onPayResultWithCode(String status, String result) {
        String message = StringDecoder.decode(new byte[]{}, 87) + status + StringDecoder.decode(new byte[]{}, 246) + result;
        LOG.d(StringDecoderB.decode(new byte[]{}, 129), message);
        if (this.fillRealNameCallback != null) {
            if (result != null) {
                if (Boolean.parseBoolean(result)) {
                    notifyRealNameResult(1);
                } else {
                    notifyRealNameResult(2);
                }
            } else {
                notifyRealNameResult(2);
            }
        }
    }

    /**
     * Notifies and reports only when both the result and the callback are present; a null
     * callback, as for an unknown key, means no report either.
     */
    public void notifyPayCallback(int code, OrderResultInfo orderResultInfo, VivoPayCallback vivoPayCallback) {
        if (orderResultInfo != null && vivoPayCallback != null) {
            vivoPayCallback.onVivoPayResult(code, orderResultInfo);
            PayReporter.reportEvent(this.context, StringDecoderB.decode(new byte[]{}, 199),
                    new String[]{null, String.valueOf(code), orderResultInfo.getTransNo()});
        }
    }

    /**
     * Persists whether a login succeeded and stores the uid when an account is given, then fans
     * out to every account callback: result 0 is a login, 2 a logout with logoutCode, and anything
     * else a cancel. Result 0 needs a non-null account, which is dereferenced for each callback.
     */
    private void onAccountLoginResult(int result, UserAccount userAccount, int logoutCode) {
        Context context2 = this.context;
        if (context2 != null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context2);
            boolean hasLogin = result == 0 && userAccount != null;
            defaultSharedPreferences.edit()
                    .putBoolean(StringDecoderB.decode(new byte[]{}, 216), hasLogin).commit();
            if (userAccount != null) {
                ConfigStore.getInstance(this.context).saveAccount(userAccount.getUid());
            }
        }
        HashSet<VivoAccountCallback> callbackSet = this.accountCallbacks;
        if (callbackSet != null) {
            for (VivoAccountCallback vivoAccountCallback : callbackSet) {
                if (vivoAccountCallback == null) {
                    continue;
                }
                String message = StringDecoder.decode(new byte[]{}, 78) + vivoAccountCallback.toString();
                LOG.d(StringDecoderB.decode(new byte[]{}, 111), message);
                if (result == 0) {
                    // An empty nickname falls back to the account name.
                    String nickname = userAccount.getNickname();
                    if (TextUtils.isEmpty(nickname)) {
                        LOG.i(StringDecoder.decode(new byte[]{}, 215),
                                StringDecoder.decode(new byte[]{}, 121));
                        nickname = userAccount.getName();
                    }
                    vivoAccountCallback.onVivoAccountLogin(nickname, userAccount.getOpenId(), userAccount.getToken());
                    // The account is also handed to VivoPayManager, once per callback.
                    VivoPayManager.getInstance().setUserAccount(userAccount);
                    continue;
                }
                if (result == 2) {
                    vivoAccountCallback.onVivoAccountLogout(logoutCode);
                    continue;
                }
                vivoAccountCallback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * For the host's own package the stored app type is returned; for any other package, the
     * CommandServer's record is asked.
     */
    public static int queryAppType(Context context, String pkg) {
        if (isCurrentPackage(context)) {
            return getInstance().getAppType();
        }
        return CommandServer.getInstance(context).getAppType(pkg);
    }

    /**
     * False before init3, since the stored package name is still empty.
     */
    private static boolean isCurrentPackage(Context context) {
        String packageName2 = getInstance().getPackageNameOf();
        return !TextUtils.isEmpty(packageName2) && packageName2.equals(context.getPackageName());
    }

    /**
     * When ready, a version strictly between 0 and 640 fails the callback at once, while 0 and
     * versions of 640 or more send the request, whose answer arrives in onRealNameInfoResult. For
     * example, 639 fails and 640 sends.
     */
    public void requestRealNameInfo(final Activity activity, final VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        if (activity == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    realNameInfoCallback = vivoRealNameInfoCallback;
                    int appVersionCode = Helpers.getAppVersionCode(activity,
                            StringDecoder.decode(new byte[]{}, 81));
                    if (appVersionCode > 0 && appVersionCode < 640) {
                        if (realNameInfoCallback != null) {
                            realNameInfoCallback.onGetRealNameInfoFailed();
                            realNameInfoCallback = null;
                        }
                    } else {
                        GetRealNameInfoCommand getRealNameInfoCommand = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), getRealNameInfoCommand);
                    }
                }
            }
        });
    }

    /**
     * An age of -1 signals failure; any other age is reported with the verified flag. The callback
     * is one-shot.
     */
    public void onRealNameInfoResult(boolean verified, int age) {
        VivoRealNameInfoCallback vivoRealNameInfoCallback = this.realNameInfoCallback;
        if (vivoRealNameInfoCallback != null) {
            if (age == -1) {
                vivoRealNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                vivoRealNameInfoCallback.onGetRealNameInfoSucc(verified, age);
            }
            this.realNameInfoCallback = null;
        }
    }

    /**
     * A generic keyed command. When ready and the version is above 640, the callback is stored
     * under key and the command is sent; at 640 or below, the callback is answered at once with a
     * fixed code and empty data. When not ready, the request is dropped after the toast.
     */
    public void sendUnionCommand(final Context context, final String key, final String params, final VivoCallback vivoCallback) {
        String message = StringDecoderB.decode(new byte[]{}, 100) + key;
        LOG.d(StringDecoderB.decode(new byte[]{}, 82), message);
        if (context == null) {
            return;
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    if (Helpers.getAppVersionCode(context,
                            StringDecoder.decode(new byte[]{}, 68)) <= 640) {
                        vivoCallback.onCallbackResult(key, StringDecoderB.decode(new byte[]{}, 247), "");
                        return;
                    }
                    callbacks.put(key, vivoCallback);
                    VivoUnionCommand vivoUnionCommand = new VivoUnionCommand();
                    vivoUnionCommand.setCommandParams(key, params);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), vivoUnionCommand);
                }
            }
        });
    }

    /**
     * The key is removed even when no callback was found, so each key is answered at most once.
     */
    public void onCallbackResult(String key, String code, String data) {
        VivoCallback vivoCallback = this.callbacks.get(key);
        if (vivoCallback != null) {
            vivoCallback.onCallbackResult(key, code, data);
        }
        this.callbacks.remove(key);
    }

    /**
     * The activity is only checked for being alive; the dialog dismissed is whichever one
     * showProgressDialog stored last.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Unlike the other entry points, the readiness check runs on the calling thread. When ready,
     * the account is cached and the register command sent on the main looper. Otherwise the four
     * values and the activity are parked as pending action 4, and the replay needs a non-null
     * name.
     */
    public void register(Activity activity, final String name, final String token, final String sessionId, final String openId) {
        if (this.context == null) {
            return;
        }
        if (isSdkReady()) {
            this.pendingAction = -1;
            final UserAccount userAccount = new UserAccount();
            userAccount.setName(name);
            userAccount.setToken(token);
            userAccount.setSessionId(sessionId);
            userAccount.setOpenId(openId);
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    AccountCache.getInstance().addAccount(context.getPackageName(), userAccount, null);
                    RegisterLoginCommand registerLoginCommand = new RegisterLoginCommand();
                    registerLoginCommand.setCommandParams(name, token, sessionId, openId);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), registerLoginCommand);
                }
            });
        } else {
            this.pendingAction = 4;
            showProgressDialog(activity);
            this.pendingRegisterParam1 = name;
            this.pendingActivity = activity;
            this.pendingRegisterParam2 = token;
            this.pendingRegisterParam3 = sessionId;
            this.pendingRegisterParam4 = openId;
        }
    }

    /**
     * Only FORUM and SECRETARY are handled; other jump types are ignored.
     */
    public void jumpTo(VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 173),
                    StringDecoder.decode(new byte[]{}, 24));
            return;
        }
        if (this.context == null) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 152),
                    StringDecoderB.decode(new byte[]{}, 199));
            return;
        }
        switch (jumpType) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * Registration is not deferred: outside state 0 the handler is told at once with code 1, and
     * without jump ability with code 2; otherwise initSecretary runs. A null handler throws.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler2) {
        if (secretaryHandler2 == null) {
            throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 156));
        }
        this.secretaryHandler = secretaryHandler2;
        if (checkState(false)) {
            if (!this.secretary.hasJumpAbility()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            initSecretary();
        } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * Stores the callback, then answers 1 when not ready or 2 without pay ability; otherwise it
     * sends the query, whose reply comes through onVibrateStatus.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postTask(new Runnable() {
            @Override
            public void run() {
                vibrateStatusCallback = callback;
                if (!isSdkReady()) {
                    onVibrateStatus(1);
                    return;
                }
                if (!secretary.hasPayAbility()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand queryVibrateEnableStatusCommand = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), queryVibrateEnableStatusCommand);
            }
        });
    }

    /**
     * The listener is held in a single slot, so a second command replaces the first command's
     * listener before that result arrives.
     */
    public void sendCommandWithListener(BaseCommand baseCommand, CommandResultListener commandResultListener, String str) {
        this.commandListener = commandResultListener;
        AuthenticManager.getInstance().sendCommand(str, baseCommand);
    }

    /**
     * The same single-slot rule applies to the pay info listener, which onPayInfoReady reads.
     */
    public void sendCommandWithPayListener(BaseCommand baseCommand, PayInfoListener payInfoListener, String str) {
        this.payListener = payInfoListener;
        AuthenticManager.getInstance().sendCommand(str, baseCommand);
    }

    public void onPayInfoReady(VivoPayInfo vivoPayInfo) {
        PayInfoListener payInfoListener = this.payListener;
        if (payInfoListener != null) {
            payInfoListener.onPayInfo(vivoPayInfo);
        }
    }

    /**
     * Reports a pay-start event with no extra fields, once per pay that the launcher accepts.
     */
    private void reportSdkEvent() {
        PayReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 113), new String[]{});
    }

    public void onSdkEventStub(String str) {
    }

    /**
     * Clears only the context and leaves the other fields as they are; afterwards checkState
     * throws, and init3 can run again.
     */
    public void release() {
        this.context = null;
    }
}
