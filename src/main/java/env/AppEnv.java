package env;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import ads.core.DebugGuard;
import ads.core.PrefsUtil;

/**
 * The SDK's runtime environment: the Application it runs in, its settings and device values.
 * The Application hands itself in once at start ({@link #attach}); the SDK classes read it here.
 */
public class AppEnv {
    public static final AppEnv instance = new AppEnv();

    public volatile Context context;

    public static AppEnv getInstance() {
        return instance;
    }

    public void attach(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /** Whether the Application has been handed in. */
    public boolean ensureInitialized() {
        return context != null;
    }

    public boolean checkInit() {
        return ensureInitialized();
    }

    public boolean ensureLoaded() {
        return ensureInitialized();
    }

    public boolean ensureReady() {
        return ensureInitialized();
    }

    public boolean prepare() {
        return ensureInitialized();
    }

    public boolean refresh() {
        return ensureInitialized();
    }

    public boolean init() {
        return ensureInitialized();
    }

    /** The SDK's settings store. */
    public SharedPreferences getSettings() {
        return PrefsUtil.getPrefs();
    }

    public boolean isTestMode() {
        return DebugGuard.isDebuggable();
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
