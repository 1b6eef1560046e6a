/*
 * Passes the given string to gdtadv.getZresult with the fixed arguments 261 and 1, returning its
 * boolean.
 */
package app.verify;

import yaq.gdtadv;

public class ZResultChecker {

    public static boolean checkResult(String arg) {
        return gdtadv.getZresult(261, 1, arg);
    }

}
