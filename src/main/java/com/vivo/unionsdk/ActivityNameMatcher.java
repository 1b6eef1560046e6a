package com.vivo.unionsdk;

/**
 * Tells the game's own activities from the SDK's screens (which don't count as the game being in front).
 */
public class ActivityNameMatcher {
    private static final String[] SDK_PREFIXES = {"com.vivo.unionsdk.", "com.vivo.sdkplugin."};

    /** True for a game activity: a named class outside the SDK's packages. */
    public static boolean matches(String canonicalName) {
        if (canonicalName == null || canonicalName.isEmpty()) {
            return false;
        }
        for (String prefix : SDK_PREFIXES) {
            if (canonicalName.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }
}
