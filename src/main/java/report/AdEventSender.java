package report;

import org.json.JSONObject;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import ads.core.Logger;

/**
 * Sends the SDK's events: each one joins the queue of events waiting for upload, in the order
 * they were sent. The upload and its server are not part of this project.
 */
public class AdEventSender {
    public static final String TAG = "AdEventSender";
    public static final Queue<JSONObject> queue = new ConcurrentLinkedQueue<>();

    public static void send(EventParams params) {
        JSONObject event = params.toJson();
        queue.add(event);
        Logger.logInfo(TAG, event.toString());
    }

    /** Sends event {@code eventId}; a null value is left out. */
    public static void send(int eventId, AdRequest request, Integer code, Integer status, AdCallback extras) {
        EventParams params = new EventParams(eventId).setRequest(request).setExtras(extras);
        if (code != null) {
            params.setCode(code);
        }
        if (status != null) {
            params.setStatus(status);
        }
        send(params);
    }

    public static void reportFilter(int eventId, AdRequest request, Integer code, Integer status, AdCallback extras) {
        send(eventId, request, code, status, extras);
    }

    public static void reportTooFrequent(int eventId, AdRequest request) {
        send(eventId, request, null, null, null);
    }

    public static void reportPreloadStart(int eventId, AdRequest request, int orientation) {
        send(eventId, request, orientation, null, null);
    }
}
