package ads.core;

/**
 * The SDK's log calls under their other name: the same facade as {@link Logger}, plus the
 * level-named forms.
 */
public class AppLog extends Logger {

    public static void debug(String tag, String message) {
        logInfo(tag, message);
    }

    public static void info(String message) {
        logMessage(message);
    }

    public static void warn(String message) {
        logMessage(message);
    }

    public static void error(String message, Throwable throwable) {
        logErrorWithCause("", message, throwable);
    }
}
