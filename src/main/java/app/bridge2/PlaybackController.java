package app.bridge2;

import android.app.Activity;
import android.support.util.T9Yec;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import app.cache.BaseCache;

import org.json.JSONObject;

public class PlaybackController extends BaseCache {
    public interface ResultCallback {
        void onResult(int resultCode);
    }

    private int status = -1;
    public String message = "";
    public String title = StringDecoderB.decryptString(new byte[]{}, 124);
    public String subtitle = StringDecoder.decryptString(new byte[]{}, 29);
    public JSONObject payload;
    public boolean visible = false;
    public int errorCode = -1;
    public String reason = "";
    public boolean finished = false;
    public boolean cancelled = false;
    public int retryCount = -1;
    public int mode = 1;

    static {
        T9Yec.classes2Init0(313);
    }

    public native void O0O0oO(Activity activity, int buttonTextResId);

    public final native void a();

    public final native void O0oo0o0(String title);

    private native void o0ooOo0(String subtitle);

    public native void OOO(Activity activity, int buttonTextResId);

    public native void OOO0oo(Activity activity, int buttonTextResId);

    public static native PlaybackController oooO0o();

    public native void OOooOo0(ResultCallback callback);

    public native String O0OOOo();

    public native String OOO0Oo0();

    public native String Oo0ooo();

    public native String ooO0oooo();

    public native int Ooo0oo();

    public native String ooo0OOo0();

    public native boolean OooO();

    public native boolean ooO0o0OO();

    public native int oO0o0O();

    public native String O0OOO0o(String key);

    public native int ooooO0oo();
}
