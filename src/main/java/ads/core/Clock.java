package ads.core;

/**
 * Time stamps sent with reports.
 */
public class Clock {

    /** Now, in milliseconds since the epoch. */
    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
