/*
 * hasChinese is true as soon as one character is in the Han script, and null or empty text gives
 * false.
 */
package com.vivo.mobilead.util;

/**
 * Text checks for laying out ad titles.
 */
public class CharUtil {
    public static boolean hasChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
