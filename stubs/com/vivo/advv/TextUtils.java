// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
