package app.bridge2;

import android.support.util.T9Yec;

public class ConfigRequestRunnable implements Runnable {
    public final String url;
    public final SdkManager.FinishCallback callback;

    static {
        T9Yec.classes2Init0(343);
    }

    public ConfigRequestRunnable(String url, SdkManager.FinishCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public native void run();
}
