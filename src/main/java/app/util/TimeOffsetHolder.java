package app.util;

/**
 * Holds how long a reward video plays before it has earned its end, in milliseconds.
 */
public class TimeOffsetHolder {
    /** Long.MAX_VALUE until the app sets it: no end is reached. */
    public static volatile long endDelayMillis = Long.MAX_VALUE;

    public static long getEndDelayMillis() {
        return endDelayMillis;
    }
}
