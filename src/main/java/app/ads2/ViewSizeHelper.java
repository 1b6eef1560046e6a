/*
 * Static helpers, all native, that take a Context or a View (with a String, float or dp argument
 * in some) and return an Integer pair, a Size, an int or an AutoFitTextView. The class-load block
 * calls T9Yec.classes2Init0 first.
 */
package app.ads2;

import android.content.Context;
import android.support.util.T9Yec;
import android.util.Pair;
import android.util.Size;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.autofit.AutoFitTextView;

/**
 * 获取屏幕大小
 */
public class ViewSizeHelper {
    static {
        T9Yec.classes2Init0(295);
    }

    public static native Pair<Integer, Integer> ooooO0oo(Context context);

    /**
     * Annotated for API 21 and above, so callers must guard older platforms.
     */
    @RequiresApi(api = 21)
    public static native Size ooo0OOo0(Context context);

    /**
     * Annotated for API 30 and above.
     */
    @RequiresApi(api = 30)
    public static native Size oO0o0O(final Context context);

    public static native int o0ooOo0(Context context, float dp);

    public static native void O0oo0o0(String s, View view);

    public static native void OOO0Oo0(String s, View view);

    public static native AutoFitTextView OO0o0o0(String layoutId, View view, float baseHeight);

    public static native AutoFitTextView o0oooo(Context context, float minHeightDp);

    /**
     * Public, static and mutable, starting at -1.
     */
    public static float sDefaultScale = -1;
}
