package app.bridge2;

import app.event.HttpApi;

import android.support.util.T9Yec;

import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

import app.cache.BaseCache;

public class AdNetworkClient extends BaseCache {
    public OkHttpClient httpClient = null;
    public String baseUrl = "";
    public CopyOnWriteArrayList<String> pendingUrls = new CopyOnWriteArrayList<>();
    public boolean initialized = false;

    static {
        T9Yec.classes2Init0(214);
    }

    public AdNetworkClient() {
        new HttpApi();
    }

    public static native AdNetworkClient ooooO0oo();

    public native void o0ooOo0(String requestUrl);

    public native void ooo0OOo0();

    private native void O0oo0o0(String requestUrl);

    public final native String o0oooo();

    public final native void b();
}
