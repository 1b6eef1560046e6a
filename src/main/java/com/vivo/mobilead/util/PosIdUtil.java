package com.vivo.mobilead.util;

/**
 * Ad position id formats.
 */
public class PosIdUtil {

    // Unified-platform positions have 32-character hex ids; older native positions are shorter.
    public static boolean isUnifiedPosition(String posId) {
        return posId != null && posId.matches("[0-9a-fA-F]{32}");
    }
}
