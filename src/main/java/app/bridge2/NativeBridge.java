package app.bridge2;

import android.app.Activity;
import android.content.Context;
import android.support.util.T9Yec;

/**
 * JNI bridge layer between Java and native code.
 */
public class NativeBridge {
    static {
        T9Yec.classes2Init0(495);
    }

    public static native void O0oo0o0(Activity activity);

    public static native void OO0o0o0(Activity activity);

    public static native int o0oooo(Context context, float dp);
}
