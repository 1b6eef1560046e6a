// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv.vaf.virtualview.util;

public class VVLog {
    public static void e(String tag, String msg) {
    }
}
