/*
 * Writes an object's toString to LogWriter under a tag from StringDecoder, but only while the
 * static enabled flag is true; a null object is first replaced by another StringDecoder string.
 */
package com.vivo.mobilead.device.util;

import crypto.StringDecoder;

import logging.LogWriter;

public final class Logger {
    private static boolean enabled;

    public static void log(Object obj) {
        if (!enabled) {
            return;
        }
        if (obj == null) {
            obj = StringDecoder.decode(new byte[]{}, 137);
        }
        String message = obj.toString();
        LogWriter.write(StringDecoder.decode(new byte[]{}, 148), message);
    }
}
