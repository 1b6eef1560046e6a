/*
 * Logging facade whose methods accept tags, messages, format arguments and throwables but write
 * nothing; the tag lookup returns an empty string.
 */
package ads.core;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import ads.log.LogSource;

/**
 * Logging facade whose methods do nothing.
 */
public class Logger {

    static {
        new ReentrantReadWriteLock();
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logError(String tag, String message) {
        // Routes through logErrorWithCause with a null cause, so both error paths share one sink.
        logErrorWithCause(tag, message, null);
    }

    public static void logErrorWithCause(String tag, String message, Throwable throwable) {
    }

    public static String getTagFor(LogSource source) {
        return "";
    }

    public static void logMessage(String message) {
    }

    public static void logFormatted(String format, Object... args) {
    }

    public static void logThrowable(String tag, Throwable throwable) {
    }

    public static void logFormattedWithTag(String tag, String formatMessage, Object... args) {
    }
}
