/*
 * Forwards ad events to gdtadv.getVresult.
 */
package app.ads;

import yaq.gdtadv;

public class Reporter {
    public static void reportEvent(int eventType, String eventName, int dayOfWeek) {
        gdtadv.getVresult(525, 1, eventType, eventName, dayOfWeek);
    }

    public static void reportMessage(String message) {
        // Sends the message as event type 246 with 0 in the third argument.
        reportEvent(246, message, 0);
    }
}
