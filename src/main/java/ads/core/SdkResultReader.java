/*
 * Returns values fetched from gdtadv under fixed codes 379, 378 and 374. The string result is
 * cast, so a non-String value throws ClassCastException.
 */
package ads.core;

import yaq.gdtadv;

public class SdkResultReader
{

    public static final int readIntPrimary() {
        return gdtadv.getIresult(379, 1);
    }

    public static int readIntSecondary() {
        return gdtadv.getIresult(378, 1);
    }

    public static final String readStringResult() {
        return (String) gdtadv.getobjresult(374, 1);
    }



}
