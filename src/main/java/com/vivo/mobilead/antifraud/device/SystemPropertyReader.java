/*
 * Reads platform properties by reflection. It loads a class by a decoded name through the class
 * loader of Context, looks up a public method on it that takes one String, and calls it for four
 * decoded keys. Each key is kept only with a non-null, non-empty value. Any failure is swallowed,
 * so callers always get a map, possibly empty.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;
import com.vivo.mobilead.antifraud.codec.TextCodec;

public final class SystemPropertyReader {

    /**
     * Reads a fixed set of system properties via reflection and returns the non-empty ones.
     */
    public static HashMap<String, String> readSystemProperties() {
        HashMap hashMap = new HashMap();
        try {
            Class propertiesClass = Context.class.getClassLoader().loadClass(TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 15)));
            Method getMethod = propertiesClass.getMethod(TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 192)), new Class[]{String.class});
            // Accessibility is forced before the calls in the loop below.
            getMethod.setAccessible(true);
            List<String> keys = new ArrayList<>();
            keys.add(TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 139)));
            keys.add(TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 179)));
            keys.add(TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 78)));
            keys.add(TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 106)));
            for (String str : keys) {
                // The class object is passed as the receiver, which reflection ignores when the
                // method is static.
                String str2 = (String) getMethod.invoke(propertiesClass, new Object[]{str});
                // A key with a blank or null value gets no entry at all, so callers test presence
                // rather than emptiness.
                if (str2 != null && !str2.isEmpty()) {
                    hashMap.put(str, str2);
                }
            }
        } catch (Exception unused) {
        }
        // A failure part way through the loop still returns the keys collected before it.
        return hashMap;
    }
}
