/*
 * Holds per-context ad request state in four maps: request options and result listeners both keyed
 * by a long id, plus two maps from string keys to boolean values. The constructor creates the
 * empty maps and registers the instance with the default EventBus, so each posted ReportEvent
 * reaches onMessageEvent on the main thread. RequestOptions carries one request's settings, with
 * defaults that apply until its value-taking methods change them. A static sInstance field and a
 * static method taking a Context sit alongside the public constructor.
 */
package download;

import android.content.Context;
import android.support.util.T9Yec;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdCacheManager {

    public static AdCacheManager sInstance;
    public Context context;
    public HashMap<Long, RequestOptions> adsById;
    public HashMap<String, Boolean> flagsByKey;
    public HashMap<String, Boolean> loadedByKey;
    public HashMap<Long, EventListener> listenersById;

    static {
        T9Yec.classes2Init0(367);
    }

    public AdCacheManager(Context context) {
        this.context = context;
        this.adsById = new HashMap<>();
        this.flagsByKey = new HashMap<>();
        this.loadedByKey = new HashMap<>();
        this.listenersById = new HashMap<>();
        // Registering inside the constructor means events posted after construction are delivered
        // to onMessageEvent. EventBus needs at least one @Subscribe method on the registered
        // class, and onMessageEvent is that method.
        EventBus.getDefault().register(this);
    }

    public static native AdCacheManager oO0o0O(Context context);

    public interface EventListener {
        void onResult(ReportEvent event);
    }

    public static class RequestOptions {

        public String appId;
        /**
         * maxCount and retryCount start at 1, and token and extra start as empty strings, so
         * options built from a position id alone still hold usable values. appId stays null until
         * it is set.
         */
        public int maxCount = 1;
        public String posId;
        public String token = "";
        public int retryCount = 1;
        public String extra = "";
        public boolean autoPlay;
        public boolean showClose;

        static {
            T9Yec.classes2Init0(249);
        }

        public RequestOptions(String posId) {
            this.posId = posId;
        }

        /**
         * Each static accessor reads one field of the options passed in and dereferences its
         * argument, so a null options throws NullPointerException.
         */
        public static String getAppId(RequestOptions options) {
            return options.appId;
        }

        public static int getMaxCount(RequestOptions options) {
            return options.maxCount;
        }

        public static String getPosId(RequestOptions options) {
            return options.posId;
        }

        public static String getToken(RequestOptions options) {
            return options.token;
        }

        public static int getRetryCount(RequestOptions options) {
            return options.retryCount;
        }

        public static String getExtra(RequestOptions options) {
            return options.extra;
        }

        public static boolean getAutoPlay(RequestOptions options) {
            return options.autoPlay;
        }

        public static boolean getShowClose(RequestOptions options) {
            return options.showClose;
        }

        public native RequestOptions O0OOO0o(String value);

        public native RequestOptions O0OOOo(String value);

        public native RequestOptions Oo0ooo(int value);

        public native RequestOptions Ooo0oo(boolean value);

        public native RequestOptions ooO0oooo(int value);

        public native RequestOptions oooO0o(boolean value);
    }

    public final native String o0ooOo0(Context context);

    /**
     * EventBus calls this on the main thread for every posted ReportEvent while the instance stays
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onMessageEvent(ReportEvent event);

    public final native long ooo0OOo0(RequestOptions options);

    public final native void OO0o0o0(long id);

    public native long ooooO0oo(RequestOptions options);

    public native void o0oooo(long id, EventListener listener);

    public native void O0oo0o0(String key);
}
