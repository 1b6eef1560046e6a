package app.player;

/**
 * Told of a video player's playback states.
 */
public interface VideoStateListener {
    void onVideoReady();

    void onVideoStart();

    void onVideoStop();

    void onVideoPause();

    void onVideoResume();

    void onVideoError(int time, Exception e);

    void onVideoComplete();
}
