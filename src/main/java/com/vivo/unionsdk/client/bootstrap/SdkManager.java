/*
 * Singleton that bootstraps the SDK. init sets up config, crash and activity tracking and a
 * hostname verifier, then loads the real client asynchronously through ClientLoader with a
 * ClientLoadedHandler. Callers use a dynamic ISdkClient proxy that logs each call, may drop
 * repeated calls to blocked methods, and puts every other call into an SdkInitQueue.
 * ClientLoadedHandler later fills the client fields, and initSdk hands sdkClient, the config map
 * and the callbacks to that queue. Static accessors expose private state to the handler classes
 * and inner classes.
 */
package com.vivo.unionsdk.client.bootstrap;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.assetcheck.SdkEnvironment;
import com.vivo.unionsdk.invoke.MethodInvoker;
import com.vivo.unionsdk.invoke.SdkInitQueue;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter.StabilityRecord;
import com.vivo.unionsdk.hostname.CertHostnameVerifier;
import com.vivo.unionsdk.login.SdkInitializer;
import com.vivo.unionsdk.activity.cache.ActivityRecorder;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class SdkManager {

    /**
     * Method names whose calls the proxy drops when DoubleCallInterceptor.intercept reports true
     * for that signature.
     */
    private static final Set<String> blockedMethods = new HashSet<>();
    /**
     * Method names whose calls first trigger MiitIds.getDeviceAvalidIds; these are the three
     * blocked names plus three more.
     */
    private static final Set<String> interceptedMethods = new HashSet<>();

    static {
        blockedMethods.add(StringDecoderB.decryptString(new byte[]{}, 53));
        blockedMethods.add(StringDecoder.decryptString(new byte[]{}, 135));
        blockedMethods.add(StringDecoder.decryptString(new byte[]{}, 46));

        // Must run after the blocked names are added, or they would be missing from this set.
        interceptedMethods.addAll(blockedMethods);
        interceptedMethods.add(StringDecoder.decryptString(new byte[]{}, 120));
        interceptedMethods.add(StringDecoder.decryptString(new byte[]{}, 237));
        interceptedMethods.add(StringDecoder.decryptString(new byte[]{}, 134));
    }

    /**
     * Delegate used by the default verifier that setupHostnameVerifier installs, for hosts not on
     * the config block list.
     */
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);
    /**
     * Filled by appendToMap in init and initSdk and by putConfig; a repeated key keeps the last
     * value.
     */
    private final Map<String, String> configMap = new HashMap<>();
    private final SdkInitQueue initHelper = new SdkInitQueue();
    private Context appContext;
    /**
     * Created once by getProxyClient; client and sdkClient stay null until ClientLoadedHandler
     * sets them.
     */
    private ISdkClient proxyClient;
    private ISdkClient client;
    private ISdkClient sdkClient;
    private SdkInitCallback initCallback;
    /**
     * Stays 1 until init copies the app type from the config info.
     */
    private int appType = 1;
    /**
     * takeActivityInfos sets this to null, after which init no longer registers activity tracking.
     */
    private ActivityRecorder activityCache = new ActivityRecorder();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * init also calls this, so the proxy exists once init has run.
     */
    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    public ClassLoader getClientClassLoader() {
        // Before the client loads, this falls back to SdkManager's own loader.
        return client == null ? SdkManager.class.getClassLoader() : client.getClass().getClassLoader();
    }

    /**
     * Returns the live static set, not a copy.
     */
    public static Set getBlockedMethods() {
        return blockedMethods;
    }

    public static Set getInterceptedMethods() {
        return interceptedMethods;
    }

    private ISdkClient createProxyClient() {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Both tests must hold; because of the short circuit, the interceptor is consulted
                // only for blocked names.
                if (SdkManager.getBlockedMethods().contains(method.getName()) && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    String blockMessage = StringDecoder.decryptString(new byte[]{}, 172) + method.toGenericString();
                    LOG.e(StringDecoder.decryptString(new byte[]{}, 238), blockMessage);
                    return null;
                }

                String cmdStr = StringDecoderB.decryptString(new byte[]{}, 158) + method.toGenericString()
                        + StringDecoder.decryptString(new byte[]{}, 166) + Helpers.isDynamicEnv();
                LOG.d(StringDecoder.decryptString(new byte[]{}, 89), cmdStr);

                String mName = method.getName();
                // A call to one fixed method name re-enables SdkInitializer with the app type
                // stored by init.
                if (TextUtils.equals(StringDecoder.decryptString(new byte[]{}, 97), mName)) {
                    SdkInitializer.getInstance().setEnabledAndChannel(true, SdkManager.getAppType(SdkManager.this));
                }
                if (SdkManager.getInterceptedMethods().contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(SdkManager.getContext(SdkManager.this));
                }

                // 调用先入队，等待真实客户端加载后执行
                MethodInvoker invoker = new MethodInvoker(method, args);
                // Every call that is not dropped is queued, whether or not the client has loaded;
                // the proxy never calls the client directly.
                SdkManager.getInitHelper(SdkManager.this).enqueue(invoker);

                // Only logs; the call stays queued.
                if (SdkManager.getClient(SdkManager.this) == null) {
                    String warnMessage = StringDecoder.decryptString(new byte[]{}, 44) + method.toGenericString();
                    LOG.w(StringDecoderB.decryptString(new byte[]{}, 120), warnMessage);
                }

                // Callers never get a value back through the proxy.
                return null;
            }
        };
        return (ISdkClient) Proxy.newProxyInstance(SdkManager.class.getClassLoader(), new Class[]{ISdkClient.class}, handler);
    }

    /**
     * Installs a process-wide default HostnameVerifier for HttpsURLConnection. It does so only
     * when the config switch differs from one fixed value and the configured package list contains
     * this app's package name.
     */
    private void setupHostnameVerifier(final Context context) {
        try {
            String switchValue = ConfigManager.getInstance().getConfig(StringDecoder.decryptString(new byte[]{}, 199),
                    StringDecoder.decryptString(new byte[]{}, 58));
            if (TextUtils.equals(switchValue, StringDecoderB.decryptString(new byte[]{}, 56))) {
                return;
            }

            // The contains check is a substring test on the raw config string; with the default
            // empty list, a non-empty package name never matches, so nothing is installed.
            String packageList = ConfigManager.getInstance().getConfig(StringDecoder.decryptString(new byte[]{}, 147), "");
            if (!packageList.contains(context.getPackageName())) {
                return;
            }

            // Read once here, so later config changes do not reach the installed verifier.
            final String blockedHosts = ConfigManager.getInstance().getConfig(StringDecoderB.decryptString(new byte[]{}, 42), "");
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(final String hostname, final SSLSession sslSession) {
                    // Substring test: with a list "a.b.c", host "b.c" is also rejected.
                    if (!TextUtils.isEmpty(blockedHosts) && blockedHosts.contains(hostname)) {
                        LOG.e(StringDecoder.decryptString(new byte[]{}, 205), StringDecoder.decryptString(new byte[]{}, 230));
                        return false;
                    }
                    try {
                        // Any exception from the delegate counts as a failed check.
                        return SdkManager.getHostnameVerifier(SdkManager.this).verify(hostname, sslSession);
                    } catch (Exception exception) {
                        return false;
                    }
                }
            });
        } catch (Exception ex) {
            // A failure anywhere above is logged, and the default verifier stays as it was, unless
            // it was already replaced.
            LOG.e(StringDecoderB.decryptString(new byte[]{}, 147), StringDecoder.decryptString(new byte[]{}, 108), ex);
        }
    }

    /**
     * ConfigManager is set up first because setupHostnameVerifier reads it. The proxy is created
     * before the load starts so that calls queue up meanwhile. configInfo must not be null.
     */
    public void init(Context context, String appId, VivoConfigInfo configInfo) {
        SdkEnvironment.runAssetCheck(context);
        ConfigManager.getInstance().init(context);

        StabilityRecord stabilityRecord = new StabilityRecord();
        long startTime = System.currentTimeMillis();

        appContext = context.getApplicationContext();
        ConfigStore.getInstance(context).setAppId(appId);
        CrashReporter.getInstance().init(context);
        // Null once takeActivityInfos has run.
        if (activityCache != null) {
            activityCache.register(context);
        }

        configInfo.appendToMap(configMap);
        appType = configInfo.getAppType();
        // The privacy flag decides the initial enabled state; some proxy calls later force it on.
        SdkInitializer.getInstance().setEnabledAndChannel(configInfo.isPassPrivacy(), configInfo.getAppType());

        getProxyClient();
        setupHostnameVerifier(context);

        ClientLoader clientLoader = new ClientLoader();
        ClientLoader.ClientLoadCallback loadCallback = new ClientLoadedHandler(this, clientLoader, stabilityRecord, startTime, context, appId, configInfo);
        clientLoader.loadAsync(context, loadCallback, configInfo.getAppType());

        // 计算加载结束时间
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // Time from the start of init until loadAsync returned.
        stabilityRecord.totalDuration = duration;
    }

    public void setInitCallback(SdkInitCallback callback) {
        // InitFinishedCallback reads this when init finishes, so it must be set before then to be
        // notified.
        initCallback = callback;
    }

    public void putConfig(String key, String value) {
        configMap.put(key, value);
    }

    /**
     * Merges info into the config map and passes sdkClient, which is null if called before
     * ClientLoadedHandler runs. The local callback only logs; the caller's callback from info is
     * passed separately.
     */
    public void initSdk(Context context, String value, VivoConfigInfo info) {
        info.appendToMap(configMap);
        SdkInitCallback callback = new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecoderB.decryptString(new byte[]{}, 14), StringDecoder.decryptString(new byte[]{}, 178));
            }
        };

        initHelper.init(sdkClient, context, value, configMap, callback, info.getInitCallback());
    }

    public void reportParams(Context context, String value, String extra) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decryptString(new byte[]{}, 128), StringDecoder.decryptString(new byte[]{}, 219));
        map.put(StringDecoder.decryptString(new byte[]{}, 38), value);
        map.put(StringDecoderB.decryptString(new byte[]{}, 176), extra);

        // The fourth entry's value depends on whether value equals one fixed string.
        String prefix = TextUtils.equals(StringDecoderB.decryptString(new byte[]{}, 196), value)
                ? StringDecoderB.decryptString(new byte[]{}, 65) : StringDecoderB.decryptString(new byte[]{}, 227);
        map.put(StringDecoder.decryptString(new byte[]{}, 51), prefix);

        PayReporter.reportWithDefaults(map, context);
    }

    /**
     * One-shot: unregisters, returns the collected infos and drops the cache; later calls return
     * an empty SparseArray.
     */
    public SparseArray<ActivityInfo> takeActivityInfos(Context context) {
        if (activityCache == null) {
            return new SparseArray<>();
        }
        activityCache.unregister(context);
        SparseArray<ActivityInfo> result = activityCache.getActivityInfos();
        activityCache = null;
        return result;
    }

    /**
     * Static accessors let ClientLoadedHandler, InitFinishedCallback and the anonymous classes
     * reach private fields.
     */
    public static HostnameVerifier getHostnameVerifier(SdkManager instance) {
        return instance.hostnameVerifier;
    }

    public static int getAppType(SdkManager instance) {
        return instance.appType;
    }

    public static Context getContext(SdkManager instance) {
        return instance.appContext;
    }

    public static ISdkClient getClient(SdkManager instance) {
        return instance.client;
    }

    public static ISdkClient setClient(SdkManager instance, ISdkClient client) {
        instance.client = client;
        return client;
    }

    public static ISdkClient setSdkClient(SdkManager instance, ISdkClient client) {
        instance.sdkClient = client;
        return client;
    }

    public static SdkInitCallback getInitCallback(SdkManager instance) {
        return instance.initCallback;
    }

    public static SdkInitQueue getInitHelper(SdkManager instance) {
        return instance.initHelper;
    }

    /**
     * Returns the live map, so callers' changes affect later initSdk calls.
     */
    public static Map getConfigMap(SdkManager instance) {
        return instance.configMap;
    }

    /**
     * The marker is ignored; InstanceHolder passes null.
     */
    public SdkManager(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and only once, by class-initialization rules.
     */
    public static class InstanceHolder {
        private static final SdkManager instance = new SdkManager(null);

        public static SdkManager getInstance() {
            return instance;
        }
    }
}
