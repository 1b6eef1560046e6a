package app.bridge2;

import app.callback2.StringResultListener;

import android.support.util.T9Yec;

/**
 * Adapts a PlaybackController.ResultCallback to a StringResultListener.
 */
public class PlaybackResultAdapter implements StringResultListener {
    public final PlaybackController.ResultCallback delegate;
    public final PlaybackController controller;

    static {
        T9Yec.classes2Init0(67);
    }

    public PlaybackResultAdapter(PlaybackController controller, PlaybackController.ResultCallback delegate) {
        this.controller = controller;
        this.delegate = delegate;
    }

    @Override
    public native void onResult(String resultCode);
}
