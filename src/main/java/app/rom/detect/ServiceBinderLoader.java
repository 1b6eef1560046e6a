package app.rom.detect;

import android.annotation.SuppressLint;
import android.os.IBinder;

import java.lang.reflect.Method;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class ServiceBinderLoader {

    public static int binderIndex = -1;
    /**
     * Binder looked up by {@link #loadBinder()}, or null if the lookup failed
     */
    public static IBinder binder;

    static {
        loadBinder();
    }


    /**
     * Looks up a system service binder through a hidden static lookup method obtained by reflection.
     */
    @SuppressLint("PrivateApi")
    public static void loadBinder() {
        Class<?> mClz;
        try {
            mClz = Class.forName(StringDecoder.decryptString(new byte[]{}, 136));
        } catch (Throwable e) {
            return;
        }
        String lookupMethodName = StringDecoderB.decryptString(new byte[]{}, 50);
        try {
            Method lookupMethod = mClz.getMethod(lookupMethodName,
                    String.class);
            binder = (IBinder) lookupMethod.invoke(null, StringDecoder.decryptString(new byte[]{}, 148));
        } catch (Throwable e) {
            // lookup failures leave the binder unset
        }
    }


}
