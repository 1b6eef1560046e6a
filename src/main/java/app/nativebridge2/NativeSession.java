/*
 * Carries one session's descriptive strings, paths and flags in public fields, with a static
 * instance slot; the native methods hold all behavior, and the static initializer runs
 * T9Yec.classes2Init0 first.
 */
package app.nativebridge2;

import android.support.util.T9Yec;

public class NativeSession {
    static {
        T9Yec.classes2Init0(490);
    }

    public static NativeSession instance;
    public String author2;
    public String category2;
    public String packageName2;
    public String version;
    public String summary;
    public String description;
    public String title;
    public String tag;
    public String coverPath;
    public String iconPath;
    public boolean enabled;
    /**
     * Starts at -1 so an instance whose level was never assigned can be told apart from any
     * non-negative level.
     */
    public int level = -1;


    public final native void o0oooo();

    public native int OO0o0o0();

    public native static NativeSession O0oo0o0();
}
