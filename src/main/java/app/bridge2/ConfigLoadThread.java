package app.bridge2;

import android.support.util.T9Yec;

public class ConfigLoadThread extends Thread {
    public final String key;

    static {
        T9Yec.classes2Init0(267);
    }

    public ConfigLoadThread(String key) {
        this.key = key;
    }

    @Override
    public native void run();
}
