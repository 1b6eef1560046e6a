/*
 * Reports whether a class named by a decoded string loads through Class.forName, returning false
 * on ClassNotFoundException.
 */
package ads.core;

import app.crypto.StringDecoderB;

public class ClassAvailability {

    public static boolean isAvailable() {
        try {
            String className = StringDecoderB.decryptString(new byte[]{}, 183);
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
