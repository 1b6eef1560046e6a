/*
 * Holds four static native methods that take error text, event names or value maps. A static
 * initializer calls T9Yec.classes2Init0 with 514 before any of them can run.
 */
package com.evtelin;

import android.support.util.T9Yec;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {
    private static boolean initialized = false;

    static {
        T9Yec.classes2Init0(514);
    }

    private EventTracker() {
    }

    public static native void eVmtJz(String error);

    public static native void JYVINPZSMh(String event, Map<String, Object> valueMap);

    public static native void o0oooo(String eventName, HashMap<String, String> map);

    public static native void vCool();
}
