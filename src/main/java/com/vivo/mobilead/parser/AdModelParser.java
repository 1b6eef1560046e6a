/*
 * Parses a single-response JSON body into an AdResponse by handing its payload object to
 * AdResponseManager. It logs the whole body, then reads and logs a status code and message, and
 * any status other than 1 becomes a RequestException. Unlike the list parser, a null body yields
 * null rather than an exception. A missing payload object is only logged, and null is then passed
 * on to AdResponseManager.parse.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdResponseManager;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.codes.StatusCodes;
import com.vivo.mobilead.util.LogUtil;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

public class AdModelParser extends JsonResponseParser {
    @Override
    public Object parseBody(JSONObject jSONObject) throws RequestException, JSONException {
        AdResponse adResponse;
        if (jSONObject != null) {
            StringBuilder bodyMessage = new StringBuilder();
            bodyMessage.append(StringDecoderB.decode(new byte[]{}, 161));
            bodyMessage.append(jSONObject);
            LogUtil.debug(StringDecoder.decryptString(new byte[]{}, 216), bodyMessage.toString());
            int i = JsonParserUtil.getInt(StringDecoder.decryptString(new byte[]{}, 126), jSONObject);
            String string = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 148), jSONObject);
            StringBuilder codeMessage = new StringBuilder();
            codeMessage.append(StringDecoderB.decode(new byte[]{}, 183));
            codeMessage.append(i);
            codeMessage.append(StringDecoderB.decode(new byte[]{}, 94));
            codeMessage.append(string);
            LogUtil.debug(StringDecoderB.decode(new byte[]{}, 34), codeMessage.toString());
            if (i != 1) {
                // The exception takes its code from StatusCodes.parseTimeout and its text from
                // StatusCodes using both the code and the server's message, the same as in the
                // list parser.
                throw new RequestException(StatusCodes.parseTimeout(i), StatusCodes.getCodeTextOr(i, string));
            }
            JSONObject object = JsonParserUtil.getObject(StringDecoder.decryptString(new byte[]{}, 141), jSONObject);
            // A missing payload object is not an error here; the two branches differ only in the
            // log line written.
            if (object == null) {
                LogUtil.debug(StringDecoderB.decode(new byte[]{}, 211), StringDecoderB.decode(new byte[]{}, 201));
            } else {
                LogUtil.debug(StringDecoderB.decode(new byte[]{}, 106), StringDecoder.decryptString(new byte[]{}, 14));
            }
            // Whatever AdResponseManager returns, for null or for an object, is passed back
            // unchanged.
            adResponse = AdResponseManager.getInstance().parse(object);
        } else {
            // Reachable only when parseBody is called directly, because JsonResponseParser.parse
            // rejects null before calling it.
            adResponse = null;
        }
        return adResponse;
    }
}
