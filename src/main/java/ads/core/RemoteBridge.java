/*
 * Forwards strings or byte arrays to gdtadv.getobjresult under fixed numeric selectors and casts
 * the returned object to the expected type.
 */
package ads.core;

import app.crypto.StringDecoderB;

import env.AppEnv;

import yaq.gdtadv;

public class RemoteBridge {

    static {
        // Runs once at class load, so the environment is prepared before any bridge call.
        AppEnv.getInstance().ensureReady();
        StringDecoderB.decryptString(new byte[]{}, 123);
    }

    public static class BridgeException extends Exception {
    }

    public static String callWithStringA(String input) throws BridgeException {
        // A result of another type raises ClassCastException at this cast.
        return (String) gdtadv.getobjresult(402, 1, input);
    }

    public static String callWithStringB(String input) throws BridgeException {
        return (String) gdtadv.getobjresult(398, 1, input);
    }

    public static byte[] callWithBytes(byte[] data) throws BridgeException {
        return (byte[]) gdtadv.getobjresult(407, 1, new Object[]{data});
    }
}
