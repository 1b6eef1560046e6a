/*
 * Static checks that a string fully matches a regular expression; isWellFormed first also requires
 * the string to be non-empty and to contain a given substring.
 */
package com.vivo.sdkplugin.validate;

import android.text.TextUtils;

import java.util.regex.Pattern;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 字符串格式验证
 */
public class Validator {

    /**
     * 字符串非空、包含指定子串且整体匹配格式时返回 true
     */
    public static boolean isWellFormed(String url) {
        if (TextUtils.isEmpty(url) || !url.contains(StringDecoderB.decryptString(new byte[]{}, 215))) {
            return false;
        }
        return Pattern.compile(StringDecoder.decryptString(new byte[]{}, 49)).matcher(url).matches();
    }

    /**
     * 字符串整体匹配格式时返回 true
     */
    public static boolean matchesPattern(String content) {
        // The pattern is compiled on each call, and unlike isWellFormed there is no empty-string
        // check before matching.
        return Pattern.compile(StringDecoderB.decryptString(new byte[]{}, 206))
                .matcher(content).matches();
    }
}
