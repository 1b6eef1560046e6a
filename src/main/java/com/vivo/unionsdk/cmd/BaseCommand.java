package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One command between the game and the game-service app: a key naming it and string parameters sent as JSON.
 */
public abstract class BaseCommand {
    private static final String TAG = "BaseCommand";
    private final int commandKey;
    private final Map<String, String> params = new HashMap<>();

    protected BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return this.commandKey;
    }

    /** The parameters as one JSON object. */
    public String getJsonArg() {
        return new JSONObject(this.params).toString();
    }

    protected void addParam(String key, String value) {
        this.params.put(key, value);
    }

    public void setParams(Map<String, String> params) {
        this.params.putAll(params);
    }

    public String getParam(String key) {
        return this.params.get(key);
    }

    /** Takes the parameters of a received command from its JSON. */
    void readJsonArg(String json) {
        this.params.clear();
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                this.params.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            LOG.e(TAG, "bad command arguments for " + this.commandKey, e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + this.commandKey + ", " + this.params.keySet() + "}";
    }
}
