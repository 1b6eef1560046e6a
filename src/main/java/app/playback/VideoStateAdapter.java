package app.playback;

import app.player.VideoStateListener;

/**
 * A {@link VideoStateListener} that ignores every state; subclasses take the ones they need.
 */
public class VideoStateAdapter implements VideoStateListener {
    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoError(int time, Exception e) {
    }

    @Override
    public void onVideoComplete() {
    }
}
