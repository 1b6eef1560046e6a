/*
 * Reads five integer extras from the last sticky broadcast for a decoded action and returns them
 * under decoded keys. It needs a Context to be set in the shared holder first; otherwise, or when
 * no sticky intent exists, it returns an empty map.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import crypto.StringCipher;
import crypto.StringDecoder;
import com.vivo.mobilead.antifraud.report.ContextHolder;

public final class StickyBroadcastExtras {
    public static Map<String, Integer> getStickyExtras() {
        Context context = ContextHolder.context;
        Map<String, Integer> info = new HashMap<String, Integer>();
        if (null == context) return info;
        try {
            // A null receiver only returns the last sticky intent for the action
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(StringCipher.decrypt(new byte[] {}, 86)));
            // No sticky broadcast has been sent for this action yet.
            if (null == stickyIntent) return info;

            int firstExtra;

            int secondExtra;

            int thirdExtra;

            int fourthExtra;

            int fifthExtra;

            firstExtra = stickyIntent.getIntExtra(StringCipher.decrypt(new byte[] {}, 139), 0);
            secondExtra = stickyIntent.getIntExtra(StringDecoder.decryptString(new byte[] {}, 131), 0);
            // This extra defaults to 100 while the others default to 0, so a missing extra still
            // gets an entry with that default value.
            thirdExtra = stickyIntent.getIntExtra(StringDecoder.decryptString(new byte[] {}, 7), 100);
            fourthExtra = stickyIntent.getIntExtra(StringDecoder.decryptString(new byte[] {}, 107), 0);
            fifthExtra = stickyIntent.getIntExtra(StringCipher.decrypt(new byte[] {}, 220), 0);

            // All reads finish before any put, so an exception while reading leaves the map empty
            // rather than half-filled.
            info.put(StringCipher.decrypt(new byte[] {}, 109), firstExtra);
            info.put(StringDecoder.decryptString(new byte[] {}, 227), secondExtra);
            info.put(StringCipher.decrypt(new byte[] {}, 96), thirdExtra);
            info.put(StringDecoder.decryptString(new byte[] {}, 134), fourthExtra);
            info.put(StringDecoder.decryptString(new byte[] {}, 150), fifthExtra);
        } catch (Exception e) {

        }

        return info;
    }

}
