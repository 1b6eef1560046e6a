/*
 * Obtains a device identifier for anti-fraud reporting, either from values already held in memory
 * or storage, or by posting a locally derived token to a server and reading the identifier from
 * its JSON reply. A single instance holds one RequestConfig whose providers fill in the token and
 * app id just before each post. requestDeviceId either answers from ContextHolder.cachedResponse
 * and then starts the retry task, or runs that config directly. Server replies go through
 * responseHandler: code 1100 leads to handleResponse, which stores the value, updates the report
 * policy and notifies the registered server-id callback, while other codes go to onFailure, which
 * saves the failed request and reports a negative error code. getDeviceId separately returns a
 * prefixed value from the first source that yields one.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.Hasher;
import com.vivo.mobilead.antifraud.codec.TextCodec;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.RequestTarget;
import com.vivo.mobilead.antifraud.report.AntiFraudReport;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.report.ReportConfig;
import com.vivo.mobilead.antifraud.report.failure.FailedRequestStore;
import com.vivo.mobilead.antifraud.report.policy.ReportPolicy;
import com.vivo.mobilead.antifraud.task.BackgroundTask;
import com.vivo.mobilead.antifraud.task.TaskScheduler;
import com.vivo.mobilead.antifraud.util.NetworkState;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public class DeviceIdManager {

    /**
     * Error codes passed to the server-id callback: -2 for failure codes 2 and 3, -3 for other
     * failure codes and for an aborted request that still got code 1100, and -1 for failure codes
     * 0 and 1.
     */
    private static final int ERROR_NETWORK = -2;
    private static final int ERROR_SERVER = -3;
    private static final int ERROR_GENERAL = -1;
    private static int defaultErrorCode = -4;
    private static final String NULL_STRING = null;

    private RequestConfig requestTask;
    private HttpClient.Callback<Object> responseHandler;
    private BackgroundTask retryTask;
    /**
     * Counts how many times the retry task has rescheduled itself while the network is down; it is
     * reset to 0 whenever the task stops waiting.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);

    /**
     * The response handler must be assigned before the RequestConfig at the end is built, because
     * the config keeps the handler reference it is given at construction.
     */
    private DeviceIdManager() {
        final DeviceIdManager manager = this;
        // Waits for connectivity before posting. With a retry limit of 3 and no network, runs 1 to
        // 3 each reschedule 1000 ms later; on run 4 the count is 4, which exceeds 3, so it resets
        // to 0 and posts anyway.
        this.retryTask = new BackgroundTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ReportConfig reportConfig = AppContextHolder.getInstance().getReportConfig();
                    // Without a config, or with a limit of zero or less, the task never waits and
                    // posts at once.
                    if (reportConfig == null || reportConfig.getRetryLimit() <= 0) {
                        requestCount.set(0);
                    } else if (!NetworkState.isAvailable() && 
                        requestCount.incrementAndGet() <= reportConfig.getRetryLimit()) {
                        TaskScheduler.getInstance().schedule(this, 1, 1000L, false);
                        return;
                    } else {
                        requestCount.set(0);
                    }
                    RequestConfig config = requestTask;
                    boolean enabled = config.enabled;
                    // Builds and posts the request the same way as RequestConfig.scheduleTask, but
                    // only when requests are enabled in the global option.
                    if (VivoAntiFraud.option.isRequestEnabled()) {
                        new BackgroundTask(enabled, config.priority, false, 0L, false) {
                            @Override
                            public final void run() {
                                try {
                                    // Providers are queried again on every run, so the token
                                    // reflects the current sandbox and enhance flags.
                                    if (RequestConfig.getTokenProvider(config) != null) {
                                        RequestConfig current = config;
                                        RequestConfig.setDeviceId(current, RequestConfig.getTokenProvider(current).getToken());
                                    }
                                    if (RequestConfig.getAppIdProvider(config) != null) {
                                        RequestConfig current = config;
                                        RequestConfig.setAppId(current, RequestConfig.getAppIdProvider(current).getAppId());
                                    }
                                    RequestTarget request = RequestTarget.create(
                                        RequestConfig.getAppId(config),
                                        VivoAntiFraud.option.getRequestHost(),
                                        VivoAntiFraud.option.getRequestPath());
                                    // Whether the token contains a decoded marker string decides
                                    // the second argument to post.
                                    boolean contains = RequestConfig.getDeviceId(config).contains(StringDecoder.decryptString(new byte[]{}, 242));
                                    new HttpClient().setTarget(request).post(
                                        RequestConfig.getDeviceId(config).getBytes(StringDecoder.decryptString(new byte[]{}, 201)), 
                                        contains, null, config.responseHandler);
                                } catch (Exception e) {
                                }
                            }
                        }.submit();
                    }
                } catch (Exception e) {
                }
            }
        };
        this.responseHandler = new HttpClient.Callback<Object>(true, 2) {
            @Override
            public final void onResponse(final String response) {
                try {
                    final JSONObject json = new JSONObject(response);
                    // getInt throws when the code key is missing, and that exception is caught
                    // below, so no callback runs in that case.
                    final int code = json.getInt(StringDecoder.decryptString(new byte[]{}, 228));
                    switch (code) {
                        case 1100:
                            // A request marked aborted is not stored even with a success code; the
                            // callback gets ERROR_SERVER instead.
                            if (this.request.aborted) {
                                if (VivoAntiFraud.getServerIdCallback() != null) {
                                    VivoAntiFraud.getServerIdCallback().onError(ERROR_SERVER);
                                }
                            } else if (!manager.handleResponse(json)) {
                                onFailure("", code);
                            }
                            return;
                        default:
                            onFailure("", code);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public final boolean onFailure(String response, int code) {
                boolean handled = false;
                // For code 1902, while retries remain the body is rebuilt from a fresh device id
                // using only the sandbox bit. For example, retryCount 0 and maxRetries 2 gives 1 <
                // 2, so the body is replaced.
                if (code == 1902) {
                    HttpClient.Request reqConfig = this.request;
                    if (reqConfig.retryCount + 1 < reqConfig.maxRetries) {
                        int flags = VivoAntiFraud.option.isSandbox() ? 1 : 0;
                        String deviceId = DeviceIdProvider.getInstance().getDeviceId(flags);
                        this.request.body = deviceId.getBytes();
                    }
                }
                // The superclass decides whether the failure is final; the request is saved and an
                // error is reported only when it returns true.
                handled = super.onFailure(response, code);
                if (handled) {
                    // The body is saved as text together with its URL, so it can be sent again
                    // later.
                    FailedRequestStore.getInstance().save(new String(this.request.body), this.request.url);
                    int errorCode = ERROR_GENERAL;
                    switch (code) {
                        case 0: 
                        case 1: 
                            errorCode = ERROR_GENERAL;
                            break;
                        case 2: 
                        case 3: 
                            errorCode = ERROR_NETWORK;
                            break;
                        default: 
                            errorCode = ERROR_SERVER;
                            break;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return handled;
            }
        };
        // Method references bind this instance's getToken and getAppId as the config's providers.
        this.requestTask = new RequestConfig(this::getToken, this::getAppId, true, 1, this.responseHandler, "");
    }

    /**
     * Public constructor taking a byte; it lets SingletonHolder create the instance through the
     * private constructor.
     */
    public DeviceIdManager(byte b) {
        this();
    }

    public static DeviceIdManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns null for an empty path and an empty base is replaced by a decoded default. A path
     * with one decoded prefix is returned unchanged, and a base with another decoded prefix gets
     * the path appended directly. Otherwise the result is a sandbox- or production-specific
     * prefix, then the base, then the path. When the base equals the path, a decoded constant
     * replaces the base.
     */
    public static String buildPath(String base, String path, boolean isSandbox) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (TextUtils.isEmpty(base)) {
            base = StringDecoder.decryptString(new byte[]{}, 13);
        }
        if (path.startsWith(StringDecoderB.decryptString(new byte[]{}, 237))) {
            return path;
        }
        StringBuilder urlBuilder;
        if (base.startsWith(StringDecoderB.decryptString(new byte[]{}, 135))) {
            urlBuilder = new StringBuilder();
        } else {
            String encryptedId;
            if (base.equals(path)) {
                encryptedId = StringDecoder.decryptString(new byte[]{}, 200);
            } else {
                encryptedId = base;
            }
            if (isSandbox) {
                urlBuilder = new StringBuilder(StringDecoder.decryptString(new byte[]{}, 123));
            } else {
                urlBuilder = new StringBuilder(StringDecoderB.decryptString(new byte[]{}, 189));
            }
            base = encryptedId;
        }
        return urlBuilder.append(base).append(path).toString();
    }

    /**
     * The -1 defaults mean a missing key skips the update; the policy changes only when both
     * values are present and non-negative.
     */
    private static void updateReportPolicy(JSONObject data) {
        int maxCount = data.optInt(StringDecoder.decryptString(new byte[]{}, 205), -1);
        int interval = data.optInt(StringDecoder.decryptString(new byte[]{}, 172), -1);
        if (maxCount >= 0 && interval >= 0) {
            ReportPolicy.getInstance().update(interval, maxCount);
        }
    }

    /**
     * Runs on a new thread. The callback argument is used only on the cached path, while network
     * results reach the global server-id callback through handleResponse.
     */
    public final void requestDeviceId(final VivoAntiFraud.IDeviceIdCallback callback, final boolean useCachedValue) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the cached path throws, including from callback.onSuccess, execution
                    // falls through to a network request.
                    if (useCachedValue && !TextUtils.isEmpty(ContextHolder.cachedResponse)) {
                        if (callback != null) {
                            callback.onSuccess(StringDecoder.decryptString(new byte[]{}, 242) + ContextHolder.cachedResponse);
                        }
                        // Even after answering from the cache, the retry task posts a new request
                        // in the background.
                        runRetryTask();
                        return;
                    }
                } catch (Exception e) {
                }
                requestTask.execute();
            }
        }).start();
    }

    /**
     * Returns true only when the nested object holds a non-empty identifier. The report policy is
     * updated even when the identifier is empty, and the keys pass through TextCodec.decode before
     * lookup.
     */
    public final boolean handleResponse(JSONObject data) {
        boolean success = false;
        try {
            JSONObject content = data.getJSONObject(TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 130)));
            String response = content.optString(TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 142)));
            int maxCount = content.optInt(StringDecoderB.decryptString(new byte[]{}, 92), -1);
            int interval = content.optInt(StringDecoderB.decryptString(new byte[]{}, 159), -1);
            if (maxCount >= 0 && interval >= 0) {
                ReportPolicy.getInstance().update(interval, maxCount);
            }
            if (!TextUtils.isEmpty(response)) {
                try {
                    // The value is written to DeviceIdStore before any callback, and the memory
                    // cache is set only when a server-id callback is registered.
                    DeviceIdStore.getInstance().saveValue(response);
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        ContextHolder.cachedResponse = response;
                        VivoAntiFraud.getServerIdCallback().onSuccess(StringDecoder.decryptString(new byte[]{}, 242) + response);
                    }
                    TaskScheduler.onDeviceIdReady();
                } catch (Exception e) {
                }
                // Success is reported even if storing or notifying threw inside the inner try.
                success = true;
            }
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Tries sources in order: the memory cache, the stored hashed id (which is then copied into
     * the memory cache), the provider's cached id, and then, when the global option exists, a
     * freshly derived device id rendered as hex. If no source yields a value, it falls back to an
     * error report rendered as hex. Each branch prepends its own decoded prefix.
     */
    public final synchronized String getDeviceId() {
        String result;
        if (!TextUtils.isEmpty(ContextHolder.cachedResponse)) {
            result = StringDecoderB.decryptString(new byte[]{}, 48) + ContextHolder.cachedResponse;
        } else {
            String retrievedResponse = DeviceIdStore.getInstance().getHashedId();
            if (!TextUtils.isEmpty(retrievedResponse)) {
                ContextHolder.cachedResponse = retrievedResponse;
                result = StringDecoderB.decryptString(new byte[]{}, 11) + ContextHolder.cachedResponse;
            } else {
                String cachedId = DeviceIdProvider.getInstance().getCachedId();
                if (!TextUtils.isEmpty(cachedId)) {
                    result = StringDecoderB.decryptString(new byte[]{}, 23) + cachedId;
                } else if (VivoAntiFraud.option == null) {
                    // With no global option configured, the result encodes an error report about
                    // the missing configuration instead of an identifier.
                    String noConfigError = TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 166));
                    try {
                        byte[] report = AntiFraudReport.getInstance().reportError(new IllegalAccessException(noConfigError)).getBytes();
                        result = StringDecoder.decryptString(new byte[]{}, 98) + Hasher.toHex(report);
                    } catch (Exception e3) {
                        // If building the report fails, the message and exception text are
                        // Base64-encoded with flag 0, which is Base64.DEFAULT and adds line
                        // breaks.
                        result = StringDecoderB.decryptString(new byte[]{}, 148) + Base64.encodeToString((noConfigError + StringDecoderB.decryptString(new byte[]{}, 48) + e3).getBytes(), 0);
                    }
                } else {
                    boolean isSandbox = VivoAntiFraud.option.isSandbox();
                    String realDeviceId2 = DeviceIdProvider.getInstance().getDeviceId(isSandbox ? 1 : 0);
                    if (!TextUtils.isEmpty(realDeviceId2)) {
                        try {
                            result = StringDecoder.decryptString(new byte[]{}, 187) + Hasher.toHex(realDeviceId2.getBytes());
                        } catch (Exception e) {
                            try {
                                // If hex conversion of the device id fails, the exception is
                                // reported, and if that also fails its text is Base64-encoded.
                                result = StringDecoderB.decryptString(new byte[]{}, 230) + Hasher.toHex(AntiFraudReport.getInstance().reportError(e).getBytes());
                            } catch (Exception e2) {
                                result = StringDecoderB.decryptString(new byte[]{}, 163) + Base64.encodeToString(e2.toString().getBytes(), 0);
                            }
                        }
                    } else {
                        try {
                            // An empty derived device id produces an encoded IllegalStateException
                            // report instead.
                            byte[] reportError2 = AntiFraudReport.getInstance().reportError(new IllegalStateException()).getBytes();
                            result = StringDecoder.decryptString(new byte[]{}, 189) + Hasher.toHex(reportError2);
                        } catch (IOException e4) {
                            result = StringDecoderB.decryptString(new byte[]{}, 55) + Base64.encodeToString(e4.toString().getBytes(), 0);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds provider flags: bit value 2 when there is no report config or it asks for
     * enhancement, and bit value 1 in sandbox mode. For example, no config in sandbox gives 3. It
     * reads the global option without a null check.
     */
    public String getToken() {
        int flags = 0;
        ReportConfig reportConfig = AppContextHolder.getInstance().getReportConfig();
        boolean shouldEnhance = reportConfig == null || reportConfig.shouldEnhance();
        if (shouldEnhance) {
            flags = 0 | 2;
        }
        boolean isSandbox = VivoAntiFraud.option.isSandbox();
        if (isSandbox) {
            flags |= 1;
        }
        return DeviceIdProvider.getInstance().getDeviceId(flags);
    }

    /**
     * Submits the background task that waits for the network and then posts the device id request.
     */
    public final void runRetryTask() {
        this.retryTask.submit();
    }

    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * The instance is created when SingletonHolder is first initialized, which the JVM performs
     * once under class-initialization locking.
     */
    public static final class SingletonHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private SingletonHolder() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Holds one request's priority, enabled flag, handler, and the token and app id that the
     * providers fill in before each post.
     */
    public static class RequestConfig {
        private static String basePackage = "com.vivo.mobilead.antifraud";
        private static String buildType;
        private static String suffix;
        private static int versionCode;
        private static String channel;
        private static boolean debugFlag;
        private static boolean sandboxFlag;
        int priority;
        boolean enabled;
        HttpClient.Callback<?> responseHandler;
        private String deviceId;
        private String appId;
        private String extra;
        private TokenProvider tokenProvider;
        private AppIdProvider appIdProvider;

        static {
            buildType = "release";
            suffix = "";
            versionCode = -1;
            channel = "";
            debugFlag = false;
            sandboxFlag = false;
        }

        public RequestConfig() {
            this.deviceId = null;
            this.appId = null;
        }

        /**
         * The enabled flag and priority are set to true and 1 here, and the reportUrl argument is
         * kept in extra.
         */
        public RequestConfig(TokenProvider defaultTokenProvider, AppIdProvider defaultAppIdProvider, 
                boolean defaultFlag, int retryCount, HttpClient.Callback<?> handler, String reportUrl) {
            this.deviceId = null;
            this.appId = null;
            this.tokenProvider = defaultTokenProvider;
            this.appIdProvider = defaultAppIdProvider;
            this.enabled = true;
            this.priority = 1;
            this.responseHandler = handler;
            this.extra = reportUrl;
        }

        public static TokenProvider getTokenProvider(RequestConfig config) {
            return config.tokenProvider;
        }

        /**
         * Static accessors take the config explicitly; both setters return the value they store.
         */
        public static String setDeviceId(RequestConfig config, String deviceId) {
            config.deviceId = deviceId;
            return deviceId;
        }

        /**
         * The useCached argument becomes the task's first constructor flag. The task refreshes the
         * token and app id from the providers, builds the target from the app id and the
         * configured host and path, and posts the token bytes.
         */
        private void scheduleTask(boolean useCached) {
            if (VivoAntiFraud.option.isRequestEnabled()) {
                new BackgroundTask(useCached, priority, false, 0L, false) {
                    @Override
                    public final void run() {
                        try {
                            if (getTokenProvider(RequestConfig.this) != null) {
                                RequestConfig current = RequestConfig.this;
                                setDeviceId(current, getTokenProvider(current).getToken());
                            }
                            if (getAppIdProvider(RequestConfig.this) != null) {
                                RequestConfig current2 = RequestConfig.this;
                                setAppId(current2, getAppIdProvider(current2).getAppId());
                            }
                            RequestTarget request = RequestTarget.create(
                                getAppId(RequestConfig.this),
                                VivoAntiFraud.option.getRequestHost(),
                                VivoAntiFraud.option.getRequestPath());
                            // The decoded marker check decides the flag passed as the second
                            // argument to post.
                            boolean isTokenOnly = getDeviceId(RequestConfig.this).contains(StringDecoder.decryptString(new byte[]{}, 242));
                            new HttpClient().setTarget(request).post(
                                getDeviceId(RequestConfig.this).getBytes(StringDecoder.decryptString(new byte[]{}, 201)), 
                                isTokenOnly, null, responseHandler);
                        } catch (Exception e) {
                        }
                    }
                }.submit();
            }
        }

        public static String getAppId(RequestConfig config) {
            return config.appId;
        }

        public static String getDeviceId(RequestConfig config) {
            return config.deviceId;
        }

        public static AppIdProvider getAppIdProvider(RequestConfig config) {
            return config.appIdProvider;
        }

        public static String setAppId(RequestConfig config, String appId) {
            config.appId = appId;
            return appId;
        }

        /**
         * Posts using the enabled flag stored in this config.
         */
        public final void execute() {
            scheduleTask(enabled);
        }

        /**
         * Supplies the token that becomes the request body; the manager's getToken fills this
         * role.
         */
        static public interface TokenProvider {
            String getToken();
        }

        /**
         * Supplies the app id used to build the request target; the manager's getAppId fills this
         * role.
         */
        static public interface AppIdProvider {
            String getAppId();
        }
    }
}
