/*
 * Declares one native static method that returns a String, on a class that cannot be instantiated.
 */
package com.alvavo;

public final class NativeUtil {

    private NativeUtil() {
    }

    public static native String RlZSlIGswZfwCLoGYYS();
}
