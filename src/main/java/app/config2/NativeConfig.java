/*
 * Holds a set of display strings and a count, plus native accessors whose results come from
 * outside Java. A static initializer runs T9Yec.classesInit0 before any member can be used. The
 * static factory oooO0o and the instance accessors are the only way to reach native data; the
 * plain public fields start empty or zero and are filled by whichever caller writes them.
 */
package app.config2;

import android.support.util.T9Yec;

import app.crypto.StringDecoder;

public class NativeConfig {

    static {
        // Runs once, when the class first loads, so it precedes every native call in this class.
        T9Yec.classesInit0(221);
    }

    public static native NativeConfig oooO0o();

    public native String O0O0oO();

    public native String O0OOO0o();

    public native String O0OOOo();

    public native String O0OoO0();

    public native String O0oo0o0();

    public native String OO0o0o0();

    public native String OOO();

    public native int OOO0Oo0();

    public native String OOO0oo();

    public native String OOo0o0oo();

    public native String OOo0ooOO();

    public native String OOooOo0();

    public native String Oo0ooo();

    public native String Ooo0oo();

    public native String OooO();

    public native String o0ooOo0();

    public native int o0oooo();

    public native String oO0o0O();

    public native void oOOOoo();

    public native String ooO0o0OO();

    public native String ooO0oooo();

    public native String ooo0OOo0();

    public native String ooooO0oo();

    public String title = "";
    public String subtitle = "";
    public String description = "";
    public String iconUrl = "";
    public String imageUrl = "";
    public String linkUrl = "";
    public String footer = "";
    public String summary = "";
    public String category = "";
    public String label = "";
    /**
     * Shared static slot; nothing in this class assigns it, so it stays null until set elsewhere.
     */
    public static NativeConfig instance;
    public String code = "";
    /**
     * Computed again for every new instance, at construction time, by StringDecoder.
     */
    public String decodedText = StringDecoder.decryptString(new byte[] {}, 110);
    public String extra = "";
    public int count = 0;
}
