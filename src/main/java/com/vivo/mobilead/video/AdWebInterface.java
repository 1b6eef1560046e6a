package com.vivo.mobilead.video;

/**
 * Video playback events, as the players send them to the reward screen and to the H5 bridge.
 */
public interface AdWebInterface {
    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoProgress(long time, long duration);

    void onVideoCompletion();

    void onVideoError(int what, int extra, String message);

    void onVideoBuffering(int percent);

    default void onVideoStop() {
    }

    default void onPlayStateChanged(int state) {
    }
}
