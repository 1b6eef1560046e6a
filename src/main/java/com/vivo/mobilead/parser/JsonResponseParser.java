/*
 * Base class for JSON response parsers: parse rejects a null object with RequestException 402123
 * and otherwise hands it to the subclass's parseBody.
 */
package com.vivo.mobilead.parser;

import app.crypto.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

import com.vivo.mobilead.request.RequestException;

public abstract class JsonResponseParser extends BaseParser {
    public Object parse(JSONObject jSONObject) throws RequestException, JSONException {
        if (jSONObject != null) {
            return parseBody(jSONObject);
        }
        throw new RequestException(402123, StringDecoderB.decode(new byte[]{}, 171));
    }

    public abstract Object parseBody(JSONObject jSONObject) throws RequestException, JSONException;
}
