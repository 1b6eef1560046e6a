/*
 * Holds static shared state (a map, a ready flag and a label) next to two native static methods;
 * loading the class first calls T9Yec.classes2Init0.
 */
package app.nativebridge2;

import android.support.util.T9Yec;

import java.util.HashMap;

public class NativeConfig {
    static {
        T9Yec.classes2Init0(355);
    }

    public static HashMap entries;
    public static boolean ready;
    public static String label;

    public native static void o0oooo();

    public native static void OO0o0o0(HashMap hashMap);
}
