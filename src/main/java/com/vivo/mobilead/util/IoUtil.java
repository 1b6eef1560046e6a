/*
 * Each non-null closeable is closed in order, and a close that fails is logged while the rest are
 * still closed.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * Closes streams and cache snapshots, ignoring nulls and close failures.
 */
public class IoUtil {

    /**
     * Calling with no arguments passes an empty array and closes nothing.
     */
    public static void closeQuietly(Closeable... closeables) {
        closeAll(closeables);
    }

    public static void closeAll(Closeable[] closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    LogUtil.debug(IoUtil.class.getSimpleName(), String.valueOf(e.getMessage()));
                }
            }
        }
    }
}
