// Stand-in for the VirtualView template renderer (com.vivo.advv), an outside renderer: only the members the ads SDK calls.
package com.vivo.advv;

public class Utils {
    public static int dp2px(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
