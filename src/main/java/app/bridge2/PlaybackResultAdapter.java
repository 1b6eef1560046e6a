package app.bridge2;

import app.track.Tracker;

import android.support.util.T9Yec;

/**
 * Adapts a PlaybackController.ResultCallback to Tracker.ResultCallback.
 */
public class PlaybackResultAdapter implements Tracker.ResultCallback {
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
