package app.device.util;

import ads.core.MainThreadUtils;

/**
 * Runs work on the main (UI) thread, through {@link MainThreadUtils}.
 */
public class UiThreadUtils {

    public static void post(Runnable runnable) {
        MainThreadUtils.handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThreadUtils.handler.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when called on the main thread, else posts. */
    public static void runOnUiThread(Runnable runnable) {
        MainThreadUtils.runOrPost(runnable);
    }
}
