package app.bridge2;

import android.support.util.T9Yec;

public class AdNetworkWorkerThread extends Thread {
    public final AdNetworkClient client;

    static {
        T9Yec.classes2Init0(302);
    }

    public AdNetworkWorkerThread(AdNetworkClient client) {
        this.client = client;
    }

    @Override
    public native void run();
}
