package logging;

import android.util.Log;

/**
 * Writes one debug line to android.util.Log.
 */
public final class LogWriter {

    public static void write(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
