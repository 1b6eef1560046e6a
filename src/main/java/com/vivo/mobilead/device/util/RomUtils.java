/*
 * Answers device-identity checks by comparing Build.MANUFACTURER, Build.BRAND or Build.DISPLAY
 * against strings from StringDecoder and AltStringDecoder, or by testing whether a system property
 * is non-empty. getSystemProperty loads a class by name and invokes a static method on it that
 * takes two Strings, passing the key and the default. Every property check passes an empty
 * default, so it is true only when the property holds text. The class keeps no state, so its
 * checks can run in any order.
 */
package com.vivo.mobilead.device.util;

import android.os.Build;
import android.text.TextUtils;

import crypto.AltStringDecoder;
import crypto.StringDecoder;

public final class RomUtils {
    // Reads a system property through reflection; returns an empty string when it cannot be read.
    public static String getSystemProperty(String key, String defaultValue) {
        Class<?> cls;
        try {
            // When the class cannot be loaded, the error is logged and "" is returned at once,
            // skipping the method lookup.
            cls = Class.forName(StringDecoder.decode(new byte[]{}, 104));
        } catch (Throwable th) {
            Logger.log(AltStringDecoder.decode(new byte[]{}, 73) + th);
            return "";
        }
        String methodName = StringDecoder.decode(new byte[]{}, 53);
        String value;
        try {
            // The Class object is passed as the receiver, which Java ignores for a static method;
            // lookup errors and invocation errors both land in the catch below.
            value = (String) cls.getMethod(methodName, String.class, String.class).invoke(cls, key, defaultValue);
        } catch (Throwable th) {
            Logger.log(AltStringDecoder.decode(new byte[]{}, 73) + th);
            value = null;
        }
        // A failure and a null result both become "", so on error the caller gets "" rather than
        // its defaultValue, and callers never get null.
        if (value == null) {
            return "";
        }
        return value;
    }

    public static boolean isFamilyDevice() {
        // Each brand check passes when either field matches, ignoring case; || short-circuits, so
        // BRAND is read only when MANUFACTURER differs.
        return Build.MANUFACTURER.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 182)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 207));
    }

    public static boolean hasSystemProperty() {
        return !TextUtils.isEmpty(getSystemProperty(AltStringDecoder.decode(new byte[]{}, 215), ""));
    }

    public static boolean isOem() {
        return Build.MANUFACTURER.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 121)) || Build.BRAND.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 6)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 144));
    }

    public static boolean isOemVariant() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 85)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 225)) || Build.BRAND.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 214));
    }

    public static boolean isBrandOrDisplayMatch() {
        // Unlike the whole-string comparisons, the third test uppercases DISPLAY and accepts the
        // string anywhere inside it.
        return Build.MANUFACTURER.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 12)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 54)) || Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[]{}, 100));
    }

    public static boolean hasRomProperty() {
        return !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(new byte[]{}, 186), ""));
    }

    public static boolean isOemDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 158)) || Build.BRAND.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 250));
    }

    public static boolean isRomBrand() {
        return Build.MANUFACTURER.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 116)) || Build.BRAND.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 46));
    }

    public static boolean isSpecialOem() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 229)) || Build.BRAND.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 108));
    }

    public static boolean isOemSystem() {
        // The property read by reflection runs only after all three Build comparisons fail,
        // because || short-circuits.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 207)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 200)) || Build.BRAND.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 12)) || !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(new byte[]{}, 27), ""));
    }

    public static boolean isSpecialBrand() {
        return Build.MANUFACTURER.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 25)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 0));
    }

    public static boolean isManufacturerLike() {
        String str = Build.MANUFACTURER;
        // TextUtils.isEmpty covers both null and "", so neither reaches toLowerCase.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // A match anywhere in the lowercased manufacturer counts, and so does a match at its
        // start.
        return str.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 73)) || str.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 101));
    }

    public static boolean isBrandPair() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 46)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 161)) || Build.BRAND.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 20));
    }

    public static boolean isBrandMatch() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 196)) || Build.BRAND.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 52));
    }
}
