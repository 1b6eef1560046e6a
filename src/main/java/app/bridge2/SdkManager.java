package app.bridge2;

import crypto.StringDecoder;

import android.support.util.T9Yec;

import java.util.HashMap;
import java.util.Map;

public class SdkManager {
    public interface ResponseCallback {
        void onResponse(String tag, String name, String value);
    }

    public interface FinishCallback {
        void onFinish(ResponseData data);
    }

    public static class ResponseData {
        public String tag;
        public String name;
        public String value;

        public ResponseData() {
            this.tag = StringDecoder.decryptString(new byte[]{}, 42);
        }
    }

    public static ResponseCallback callback;

    static {
        T9Yec.classes2Init0(369);
    }

    public static ResponseCallback getCallback() {
        return callback;
    }

    public static native void OO0o0o0(ResponseCallback callback);

    public static native void OOO0Oo0(HashMap<String, String> headers);

    public static native void Ooo0oo(String configType, FinishCallback callback);

    public static ResponseData getConfig(String configType) {
        return ooooO0oo(configType);
    }

    public static native void o0oooo(String configType);

    public static native String oO0o0O(Map<String, ?> params);

    public static native boolean ooo0OOo0();

    public static native ResponseData ooooO0oo(String configType);
}
