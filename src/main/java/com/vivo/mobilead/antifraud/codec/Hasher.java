package com.vivo.mobilead.antifraud.codec;

import java.io.Closeable;

/**
 * The anti-fraud SDK's byte and stream helpers.
 */
public final class Hasher {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
