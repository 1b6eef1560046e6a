package com.vivo.unionsdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server's JSON reply into the response handed to the listener.
 */
public abstract class DataParser {

    public abstract DataResponse parseData(JSONObject response) throws JSONException;

    /** Whether the reply is parsed whatever its result code says; a parser for a reply without one answers true. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
