/*
 * Builds the JSON text the SDK sends to an ad page. A JsEvent carries the page's callback id, a
 * target, and an EventParam made of a result channel plus data; these are set through chained
 * setters and serialized by toJson. ProgressParam and StateParam build the data objects for
 * playback progress and visibility. Enum names are sent in lower case.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the SDK to the ad page: the callback the page registered, the target side, and
 * a result channel with its data.
 */
public class JsEvent {

    public enum Target { WEB }

    public enum Channel { SUCCESS, FAILURE }

    public enum EventType { PREPARE, PLAYING, PAUSE, COMPLETE, ERROR }

    public enum StateValue { VISIBLE, INVISIBLE }

    private Target target;
    private EventParam param;
    private String callbackId;

    public JsEvent setTarget(Target target) {
        this.target = target;
        return this;
    }

    public JsEvent setParam(EventParam param) {
        this.param = param;
        return this;
    }

    public JsEvent setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    /**
     * For callbackId "cb1", target WEB and a SUCCESS param with data d, the text is
     * {"callbackId":"cb1","target":"web","param":{"channel":"success","data":d}}. A null field is
     * left out, because JSONObject.put with a null value removes the key.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("callbackId", callbackId);
            json.put("target", target == null ? null : target.name().toLowerCase());
            json.put("param", param == null ? null : param.toJson());
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static class EventParam {
        private final Channel channel;
        private final JSONObject data;

        public EventParam(Channel channel, JSONObject data) {
            this.channel = channel;
            this.data = data;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("channel", channel.name().toLowerCase()).put("data", data);
        }
    }

    public static class ProgressParam {
        private final EventType type;
        private final long time;

        public ProgressParam(EventType type, long time) {
            this.type = type;
            this.time = time;
        }

        public JSONObject toJson() {
            try {
                return new JSONObject().put("type", type.name().toLowerCase()).put("time", time);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }

    public static class StateParam {
        private final StateValue state;

        public StateParam(StateValue state) {
            this.state = state;
        }

        public JSONObject toJson() {
            try {
                return new JSONObject().put("state", state.name().toLowerCase());
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
