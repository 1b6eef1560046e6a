package app.download;

/**
 * Utility class for checking bit flags in integer values.
 */
public class FlagUtils {
    public static boolean isBit7Set(int value) {
        return (value & (1 << 7)) > 0;
    }

    public static boolean isBit6Set(int value) {
        return (value & (1 << 6)) > 0;
    }

    public static boolean isBit20Set(int value) {
        return (value & (1 << 20)) > 0;
    }
}
