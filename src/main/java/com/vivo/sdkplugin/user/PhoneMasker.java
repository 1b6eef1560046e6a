/*
 * Masks a string for display, choosing one of three layouts. If Validator.isWellFormed accepts it,
 * the part before a separator is masked; if Validator.matchesPattern accepts it, a fixed middle
 * range is replaced. Any other string keeps a few leading characters and the last one. Empty input
 * gives "".
 */
package com.vivo.sdkplugin.user;

import android.text.TextUtils;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;
import com.vivo.sdkplugin.validate.Validator;

public class PhoneMasker {
    public PhoneMasker() {
    }

    // Masks the middle part of an account name, keeping a few leading characters and the last one.
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        } else {
            String maskedPhone;
            int showLeng;
            if (Validator.isWellFormed(phone)) {
                // Only parts[0] is masked, and parts[1] is appended unchanged, so well-formed
                // input must split into at least two pieces.
                String[] parts = phone.split(StringDecoderB.decryptString(new byte[]{ -123 }, 197));
                int len = parts[0].length();
                if (len > 3) {
                    // Shows min(4, len - 3) leading characters: length 5 shows 2, length 10 shows
                    // 4.
                    showLeng = len - 3 > 4 ? 4 : len - 3;
                    maskedPhone = parts[0].substring(0, showLeng) + StringDecoderB.decryptString(new byte[0], 4) + parts[0].substring(parts[0].length() - 1) + StringDecoder.decryptString(new byte[0], 233) + parts[1];
                } else {
                    maskedPhone = phone;
                }
            } else if (Validator.matchesPattern(phone)) {
                // Keeps characters 0–2 and everything from index 7, so it needs input at least 7
                // characters long or substring throws.
                maskedPhone = phone.substring(0, 3) + StringDecoder.decryptString(new byte[0], 238) + phone.substring(7);
            } else {
                // Uses the same min(4, length - 3) prefix rule, plus the last character. Three
                // characters keep the first and last, two keep only the first, and one is returned
                // as is.
                int strLen = phone.length();
                if (strLen > 3) {
                    showLeng = strLen - 3 > 4 ? 4 : strLen - 3;
                    maskedPhone = phone.substring(0, showLeng) + StringDecoderB.decryptString(new byte[]{ 92, 118 }, 118) + phone.substring(phone.length() - 1);
                } else if (strLen == 3) {
                    maskedPhone = phone.substring(0, 1) + StringDecoder.decryptString(new byte[0], 171) + phone.substring(phone.length() - 1);
                } else if (strLen == 2) {
                    maskedPhone = phone.substring(0, 1) + StringDecoderB.decryptString(new byte[]{ -49 }, 229);
                } else {
                    maskedPhone = phone;
                }
            }

            return maskedPhone;
        }
    }
}
