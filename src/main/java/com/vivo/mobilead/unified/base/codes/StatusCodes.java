/*
 * Turns integer codes into derived integers and into display text. Each parse method puts a
 * decoded prefix before the decimal digits of its argument and parses the joined string. If that
 * fails, it returns the argument unchanged. The two text lookups share one static map from code to
 * decoded text. The first lookup to find the map empty fills it, and the parse methods never touch
 * the map.
 */
package com.vivo.mobilead.unified.base.codes;

import android.text.TextUtils;
import android.util.SparseArray;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class StatusCodes {


    /**
     * Code-to-text table. It stays empty until getCodeText or getCodeTextOr calls initCodeMap, and
     * nothing clears it, so later lookups reuse the filled entries.
     */
    private static SparseArray<String> codeMap = new SparseArray<>();

    public static int parseCode(int code) {
        int outCode = code;
        try {
            // The joined string is parsed as a whole, so the result depends on both the decoded
            // prefix and every digit of code.
            String numStr = StringDecoderB.decryptString(new byte[]{}, 10) + code;
            outCode = Integer.parseInt(numStr);
        } catch (Exception e) {
        }
        return outCode;
    }

    public static String getCodeText(int code) {
        if (codeMap.size() == 0) {
            initCodeMap();
        }
        String text = codeMap.get(code);
        // A code missing from the map and an entry with empty text both get the same decoded
        // fallback text instead of null.
        if(TextUtils.isEmpty(text)){
            text = StringDecoder.decryptString(new byte[]{}, 156);
        }
        return text;
    }

    public static String getCodeTextOr(int code,String def) {
        if (codeMap.size() == 0) {
            initCodeMap();
        }
        String text = codeMap.get(code);
        // The same lookup as getCodeText, except the caller's def replaces the decoded fallback,
        // so def may be null.
        if(TextUtils.isEmpty(text)){
            return def;
        }else{
            return text;
        }
    }

    private static void initCodeMap(){
        codeMap.put(2, StringDecoder.decryptString(new byte[]{}, 21));
        codeMap.put(4, StringDecoder.decryptString(new byte[]{}, 167));
        codeMap.put(5, StringDecoder.decryptString(new byte[]{}, 2));
        codeMap.put(20001, StringDecoderB.decryptString(new byte[]{}, 46));
        codeMap.put(20002, StringDecoder.decryptString(new byte[]{}, 36));
        codeMap.put(20003, StringDecoderB.decryptString(new byte[]{}, 64));
        // Codes 20005 and 20006 read the same decoded entry, so both show one text.
        codeMap.put(20005, StringDecoder.decryptString(new byte[]{}, 174));
        codeMap.put(20006, StringDecoder.decryptString(new byte[]{}, 174));
        codeMap.put(20007, StringDecoderB.decryptString(new byte[]{}, 76));
    }

    public static int parseStatus(int status) {
        int outStatus = status;
        try {
            String numStr = StringDecoder.decryptString(new byte[]{}, 232) + status;
            outStatus = Integer.parseInt(numStr);
        } catch (Exception e) {
        }
        return outStatus;
    }

    public static int parseRetryCount(int count) {
        int outCount = count;
        try {
            String numStr = StringDecoderB.decryptString(new byte[]{}, 224) + count;
            outCount = Integer.parseInt(numStr);
        } catch (Exception e) {
        }
        return outCount;
    }

    public static int parseTimeout(int timeout) {
        int outtimeout = timeout;
        try {
            String numStr = StringDecoder.decryptString(new byte[]{}, 237) + timeout;
            outtimeout = Integer.parseInt(numStr);
        } catch (Exception e) {
        }
        return outtimeout;
    }
    public static int parseLimit(int limit) {
        int outLimit = limit;
        try {
            String numStr = StringDecoder.decryptString(new byte[]{}, 106) + limit;
            outLimit = Integer.parseInt(numStr);
        } catch (Exception e) {
        }
        return outLimit;
    }

}
