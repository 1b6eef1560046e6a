package app.stats;

/**
 * Per-ad service told of an ad video's playback, registered for each ad by the plugin host.
 */
public interface StatsReporter {
    void onReady();

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onError();

    void onComplete();

    void onProgress();
}
