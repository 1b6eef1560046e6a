package com.zk.adengine.lk_view;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * Maps an "xfermode" attribute (a PorterDuff mode name such as "src_over") to its Xfermode; none
 * for a missing or unknown name.
 */
public class XfermodeParser {
    public static Xfermode parse(String mode) {
        if (mode == null) {
            return null;
        }
        try {
            return new PorterDuffXfermode(PorterDuff.Mode.valueOf(mode.trim().toUpperCase(java.util.Locale.ROOT)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
