/*
 * Builds one event through chained setters and turns it into the JSON that AdEventSender queues.
 * Only the id is required. Every other value is written under its short key only when set, so an
 * unset time, code, status, request or extras object is absent from the JSON rather than present
 * as null.
 */
package report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event: its id, the request it belongs to, and the values sent with it.
 */
public class EventParams {
    public final int eventId;
    public AdRequest request;
    /**
     * Boxed so an unset value stays null, which putOpt then leaves out.
     */
    public Long time;
    public Integer code;
    public Integer status;
    public AdCallback extras;

    public EventParams(int eventId) {
        this.eventId = eventId;
    }

    public EventParams setTime(long time) {
        this.time = time;
        return this;
    }

    public EventParams setCode(int code) {
        this.code = code;
        return this;
    }

    public EventParams setStatus(int status) {
        this.status = status;
        return this;
    }

    public EventParams setRequest(AdRequest request) {
        this.request = request;
        return this;
    }

    public EventParams setExtras(AdCallback extras) {
        this.extras = extras;
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", eventId);
            // A request whose posId is null also leaves the pos key out.
            json.putOpt("pos", request != null ? request.getPosId() : null);
            json.putOpt("time", time);
            json.putOpt("code", code);
            json.putOpt("status", status);
            // The extras object is nested whole under ext.
            json.putOpt("ext", extras != null ? extras.toJson() : null);
        } catch (JSONException ignored) {
            // values are numbers, strings and objects
        }
        return json;
    }
}
