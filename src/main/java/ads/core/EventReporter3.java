package ads.core;

import report.AdCallback;
import report.AdEventSender;

public class EventReporter3 {

    public static void reportTriple(int eventType, int zoneId, int adId) {
        AdEventSender.send(eventType, null, zoneId, adId, null);
    }

    public static void reportPair(int eventType, int param) {
        AdEventSender.send(eventType, null, param, null, null);
    }

    public static void reportWithListener(int eventType, int zoneId, int adId, AdCallback listener) {
        AdEventSender.send(eventType, null, zoneId, adId, listener);
    }

    public static void reportSingle(int eventType) {
        reportWithParam(eventType, 0);
    }

    public static void reportWithParam(int eventType, int param) {
        AdEventSender.send(eventType, null, null, param, null);
    }
}
