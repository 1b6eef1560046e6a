package logging;

import app.device.util.Logger;

/**
 * Writes one debug line through the project's logger.
 */
public final class LogWriter {

    public static void write(String tag, String msg) {
        Logger.log(tag, String.valueOf(msg));
    }
}
