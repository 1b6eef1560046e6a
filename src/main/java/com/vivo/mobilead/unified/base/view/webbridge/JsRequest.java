/*
 * Holds one parsed bridge call: four fields are read from the incoming JSON object under decoded
 * keys, and only the callback id and params are exposed besides toString.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import com.vivo.ic.jsonparser.JsonParserUtil;

import crypto.StringCipher;
import crypto.StringDecoder;

import org.json.JSONObject;

public class JsRequest {


    private String name;
    private JSONObject params;
    private String extra;
    private String callbackId;

    /**
     * No field is required; each one holds whatever JsonParserUtil returns when its key is absent.
     */
    public JsRequest(JSONObject request) {
        this.name = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 255), request);
        this.params = JsonParserUtil.getObject(StringDecoder.decryptString(new byte[]{}, 190), request);
        this.extra = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 146), request);
        this.callbackId = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 152), request);
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getParams() {
        return params;
    }

    @Override
    public String toString() {
        // Joins all four fields into one text for logging, including the extra field that has no
        // getter.
        return StringDecoder.decryptString(new byte[]{}, 176) + this.name + "'" + StringCipher.decryptString(new byte[]{}, 128) + this.params + StringDecoder.decryptString(new byte[]{}, 45) + this.callbackId + "'" + StringDecoder.decryptString(new byte[]{}, 250) + this.extra + "'}";
    }
}
