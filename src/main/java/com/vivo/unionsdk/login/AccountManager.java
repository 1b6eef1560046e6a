/*
 * Keeps one process-wide instance that tracks which accepted activity is resumed, holds account
 * callbacks keyed by activity class name, and fans login outcomes out to them. init must run
 * first: it records the package name and app type and installs lifecycle callbacks that update
 * currentActivity, inForeground and activityStates. dispatchLoginEvent writes a login flag to
 * default shared preferences, calls each registered callback and reports the outcome through
 * PayReporter. Because callbacks are keyed by class name, a later registration from the same class
 * replaces an earlier one.
 */
package com.vivo.unionsdk.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.unionsdk.ActivityNameMatcher;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class AccountManager {
    private String packageName;
    private int appType;
    private com.vivo.sdkplugin.user.UserAccount currentLoginInfo;
    /**
     * True only after an accepted activity resumes and until the next lifecycle event of any
     * activity, each of which sets it false; setInForeground can also overwrite it.
     */
    private boolean inForeground;
    private Activity currentActivity = null;
    /**
     * Created lazily by registerCallback, so it stays null until the first registration and every
     * reader checks for null.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    /**
     * Maps canonical class name to whether that activity is resumed; a pause writes false instead
     * of removing the entry, so entries remain after an activity finishes.
     */
    private HashMap<String, Boolean> activityStates = new HashMap<String, Boolean>();
    private static AccountManager instance;
    private Context appContext;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot build two.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void init(Context context, VivoConfigInfo configInfo) {
        // Only the first call takes effect; later calls just log a warning, so package name and
        // app type are fixed after startup.
        if (this.appContext == null) {
            this.appContext = context.getApplicationContext();
            this.packageName = this.appContext.getPackageName();
            this.appType = configInfo.getAppType();
            String s1 = StringDecoderB.decryptString(new byte[]{}, 213);
            String s2 = StringDecoder.decryptString(new byte[]{}, 150);
            String str = s1 + packageName + s2 + appType;
            LOG.i(StringDecoder.decryptString(new byte[]{}, 83), str);
            // Lifecycle tracking starts only here, so activities resumed before init are never
            // recorded.
            registerLifecycle((Application) this.appContext);
        } else {
            String tag = StringDecoderB.decryptString(new byte[]{}, 6);
            String msg = StringDecoderB.decryptString(new byte[]{}, 148);
            LOG.w(tag, msg);
        }
    }

    public boolean hasActiveActivity() {
        // True if any tracked activity was resumed and not yet paused; false for an empty map.
        return this.activityStates.containsValue(true);
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AccountManager.this.inForeground = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AccountManager.this.inForeground = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only activities whose canonical name ActivityNameMatcher accepts become current
                // or set inForeground true.
                if (ActivityNameMatcher.matches(activity.getClass().getCanonicalName())) {
                    AccountManager.this.currentActivity = activity;
                    AccountManager.this.inForeground = true;
                    AccountManager.this.activityStates.put(activity.getClass().getCanonicalName(), Boolean.TRUE);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AccountManager.this.inForeground = false;
                // Written for every paused activity, accepted or not, so rejected classes also
                // appear in the map, always as false.
                AccountManager.this.activityStates.put(activity.getClass().getCanonicalName(), Boolean.FALSE);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AccountManager.this.inForeground = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                AccountManager.this.inForeground = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AccountManager.this.inForeground = false;

                // Compared by identity, so another instance that has become current is left in
                // place.
                if (AccountManager.this.currentActivity == activity) {
                    AccountManager.this.currentActivity = null;
                }
                if (AccountManager.getCallbacks(AccountManager.this) != null) {
                    // The key is the class name, so this also removes a callback registered by a
                    // different live instance of the same class.
                    AccountManager.getCallbacks(AccountManager.this).remove(activity.getClass().getCanonicalName());
                }
            }
        });
    }

    /**
     * A null activity is ignored; a null callback is stored but skipped during dispatch.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (this.callbacks == null) {
            this.callbacks = new HashMap();
        }
        this.callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * Static accessors over the given instance's fields; getActivityStates and getCallbacks return
     * the live maps, so changes made through them act on the manager directly.
     */
    public static Activity getCurrentActivity(AccountManager am) {
        return am.currentActivity;
    }

    public static Activity setCurrentActivity(AccountManager am, Activity activity) {
        am.currentActivity = activity;
        return activity;
    }

    public static HashMap getActivityStates(AccountManager am) {
        return am.activityStates;
    }

    public static HashMap getCallbacks(AccountManager am) {
        return am.callbacks;
    }

    public static boolean setInForeground(AccountManager am, boolean inForeground) {
        // Returns the value just assigned.
        return am.inForeground = inForeground;
    }

    /**
     * type chooses the outcome: 0 with a non-null account is a login, 2 is a logout carrying code,
     * and anything else, including 0 with a null account, is handled as a cancel.
     */
    public void dispatchLoginEvent(int type, com.vivo.sdkplugin.user.UserAccount account, int code) {
        if (this.appContext != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.appContext);
            // Stores true only for type 0 with a non-null account, false otherwise; commit writes
            // synchronously before any callback runs, and the write is skipped if init never ran.
            prefs.edit().putBoolean(StringDecoderB.decryptString(new byte[]{}, 165), type == 0 ? account != null : Boolean.FALSE).commit();
        }
        if (account != null) {
            // Saved whenever an account is passed, whatever the type.
            ConfigStore.getInstance(this.appContext).setDisplayName(account.getDisplayName());
        }
        if (this.callbacks != null) {
            for (Map.Entry<String, VivoAccountCallback> entry : this.callbacks.entrySet()) {
                VivoAccountCallback callback = entry.getValue();
                if (callback == null) continue;
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String name = entry.getKey();
                    String tag = StringDecoder.decryptString(new byte[]{}, 121);
                    String msg = StringDecoder.decryptString(new byte[]{}, 180) + name;
                    LOG.d(tag, msg);
                }
                String tag = StringDecoder.decryptString(new byte[]{}, 67);
                String msg = StringDecoder.decryptString(new byte[]{}, 181) + callback.toString();
                LOG.d(tag, msg);
                if (type == 0 && account != null) {
                    callback.onVivoAccountLogin(account.getUserName(), account.getOpenId(), account.getToken());
                    // Reported once per callback, so three registered callbacks yield three
                    // reports for one login.
                    reportEvent(type, account.getDisplayName(), account.getToken());
                } else if (type == 2) {
                    // Logouts are passed to callbacks but not reported.
                    callback.onVivoAccountLogout(code);
                } else {
                    callback.onVivoAccountLoginCancel();
                    reportEvent(type, null, null);
                }
            }
        }
    }

    /**
     * event stays null for type 2, but dispatchLoginEvent only calls this for type 0 and for types
     * other than 2, so each report carries one of the two event names.
     */
    private void reportEvent(int type, String openId, String authToken) {
        String event = null;
        if (type == 0) {
            event = StringDecoder.decryptString(new byte[]{}, 99);
        } else if (type != 2) {
            event = StringDecoder.decryptString(new byte[]{}, 143);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoderB.decryptString(new byte[]{}, 73), StringDecoderB.decryptString(new byte[]{}, 224));
        map.put(StringDecoderB.decryptString(new byte[]{}, 97), event);
        map.put(StringDecoder.decryptString(new byte[]{}, 164), StringDecoder.decryptString(new byte[]{}, 5));
        // Uses the app type and package name captured in init; before init they are 0 and null.
        PayReporter.reportData(map, this.appContext, this.appType, this.packageName, openId, authToken);
    }

    public void reportResult(String result) {
        // A null or empty result selects one event name, anything else the other.
        String event = TextUtils.isEmpty(result) ? StringDecoder.decryptString(new byte[]{}, 232) : StringDecoder.decryptString(new byte[]{}, 48);
        PayReporter.reportEvent(this.appContext, StringDecoder.decryptString(new byte[]{}, 174), new String[]{event});
    }

    public void jumpToWebPage(Activity activity, String url, int fullScreen) {
        // Only http or https URLs go on; anything else returns silently.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decryptString(new byte[]{}, 0), String.valueOf(1001));
        params.put(StringDecoderB.decryptString(new byte[]{}, 99), url);
        params.put(StringDecoder.decryptString(new byte[]{}, 250), String.valueOf(fullScreen));
        // Prefers the tracked current activity and falls back to the argument, so the argument
        // must be non-null when no activity is current.
        Activity act = this.currentActivity;
        if (act == null) {
            act = activity;
        }
        String pkgName = act.getPackageName();
        JumpUtils.jumpToClientActivity(act, StringDecoderB.decryptString(new byte[]{}, 103), pkgName, params);
    }

    public void setLoginInfo(com.vivo.sdkplugin.user.UserAccount account) {
        // Only stored here; dispatchLoginEvent takes its account as a parameter and does not read
        // this field.
        this.currentLoginInfo = account;
    }

    public com.vivo.sdkplugin.user.UserAccount getLoginInfo() {
        return currentLoginInfo;
    }
}
