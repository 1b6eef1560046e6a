/*
 * Gathers many static native entry points that take ints, strings and booleans, plus the constants
 * zero through eight and a load-callback interface. The private constructor leaves static calls as
 * the only way to use the class. The static initializer runs T9Yec.classes2Init0 with 583 the
 * first time the class is initialized, which happens before any native method here executes. Only
 * o0oooo accepts a LoadListener.
 */
package com.garviza;

import android.support.util.T9Yec;

public final class EngineCore {
    /**
     * These are compile-time constants, so reading them elsewhere uses the inlined value and does
     * not trigger the static initializer below.
     */
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_EIGHT = 8;

    static {
        // Runs once, on class initialization, for example on the first call to any native method
        // declared here.
        T9Yec.classes2Init0(583);
    }

    /**
     * Private and empty, so the class is never instantiated.
     */
    private EngineCore() {
    }

    private static LoadListener listener;

    /**
     * Callback with two hooks: onResult receives an int, and onLoaded takes no argument.
     */
    public interface LoadListener {
        void onResult(int result);
        void onLoaded();
    }

    /**
     * Passes the listener to native code, which decides when each callback is invoked.
     */
    public static native void o0oooo(LoadListener listener);

    /**
     * None of these methods has a Java body, so argument meanings and results come entirely from
     * the native side. The native binding depends on the class and method names, so renaming or
     * moving a method breaks its link unless the native side changes too.
     */
    public static native int BHqQsJdwCZssVQkm();
    public static native boolean BIQZNevUJNGOORh(String text);
    public static native int BOvGVlb();
    public static native void CXAcUUMPbhswDSOLJGb(String text);
    public static native void DIkOANIPUBjq(int a, int b, int c, String label);
    public static native void DbHubj(int value);
    public static native boolean EUMbVh();
    public static native void ExpswL(int a, int b, int c);
    public static native int FRkPTZ(String text);
    public static native void FtYDpnun(int a, int b);
    public static native String HSJSSIPPgxFkNLEEu(String text);
    public static native void HoWohp(int value);
    public static native boolean IkPThE(String text);
    public static native boolean ItjLvB(String text);
    public static native void KxVQQFpeLRPEAUu(int a, int b, int c, String label, int index, String value);
    public static native void LAYV(String text);
    public static native void NQWYWuVQXExoLUKK(String name, int a, int b, int c, int d);
    public static native void OlxqykIwZwEANMmYcBTQ();
    public static native boolean QRlEGg();
    public static native String SJyWIT(String first, String second);
    public static native void TjWFESMvinYclHMJHUK(boolean enabled);
    public static native void UlomzM(int a, int b);
    public static native int WeGHce(String text);
    public static native void WqEorocTHuZuW(int a, int b, int c);
    public static native String XDGyurTUHsNuUPApzb(String text);
    public static native void XgSvgeIqZGzRhNEu(int a, int b);
    public static native void ZTxkrwplzbMRvyjxo(String text);
    public static native boolean bMWEOwszblMR();
    public static native void bbyuiT(int value);
    public static native boolean byfwLjcUnB(String text);
    public static native String cLNImZsUSyUkrz(String text);
    public static native void cyKZnY();
    public static native void dAwzUol(int a, int b);
    public static native boolean dLoZhkiWWqsdQuM(String first, String second);
    public static native void dWScrLLoDBhgXyqozV(String text);
    public static native String dYxW(String text);
    public static native void eLpkJH(String text);
    public static native String fjNlDLKwXgdB(String text);
    public static native int gAWlOn();
    public static native boolean hFnPJBdthyxgB(String text);
    public static native void hQfZAnYH(String label, int a, int b);
    public static native void hnhAcE(String text);
    public static native void iUUSROUuRhIfNkTJB();
    public static native boolean jXrVtWhRkpFu(String text, int value);
    public static native String kWATgh(String text);
    public static native void kxfkWX();
    public static native void lHJKptpY(int value, String text);
    public static native void mCymCyDmQpZDOttq();
    public static native String nCutUZLdlgyGwjV(String text, int a, int b, int c, int d, int e);
    public static native void oGIKvziRXGbMH(int a, int b, int c, String label, int index);
    public static native void oUrxMuiQWQhOE(String text);
    public static native void ohIeztyexGZLFfc();
    public static native int pfmQAh(String text, int a, int b);
    public static native void pkbKziTfwCqVEKkemMc(int value);
    public static native String uBwjIw();
    public static native void vsGCmWJH(int value);
    public static native boolean wLqTEh(String text);
    public static native void wOFkmrcsPKKbOgecAzY(String text);
    public static native int xMWCn();
    public static native void yCNCrz(String text);
    public static native boolean zKpq(String text);
}
