/*
 * Keeps a default Properties object and a name-to-Properties map as static state, while the
 * lookups and file or string loading are native methods whose logic lies outside Java.
 */
package app.nativebridge2;

import android.support.util.T9Yec;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;

public class NativeProperties {
    static {
        T9Yec.classes2Init0(77);
    }

    public static Properties defaultProperties;
    /**
     * Keyed by String name; the shown code never fills it.
     */
    public static HashMap<String, Properties> propertiesByName;

    public static native String OO0o0o0(String str, String str2);

    public static native void O0oo0o0(File file);

    public static native void o0oooo(String str);
}
