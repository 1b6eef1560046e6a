/*
 * Turns an ad-list JSON response into an ArrayList of AdModel objects through parseBody, which
 * JsonResponseParser.parse calls once it has a non-null object. A status code and message are read
 * and logged first, and any status other than 1 becomes a RequestException. A success that lacks
 * the ad array is also an error. The source type and id given to the constructor only decide
 * whether one particular failure code also disables ExitFloatManager.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.codes.StatusCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonResponseParser {
    private int sourceId;
    private int sourceType;

    /**
     * The first argument is stored as sourceType and the second as sourceId, the reverse of the
     * order the fields are declared in.
     */
    public AdListParser(int i, int i2) {
        this.sourceType = i;
        this.sourceId = i2;
    }

    @Override
    public Object parseBody(JSONObject jSONObject) throws RequestException, JSONException {
        if (jSONObject != null) {
            int i = JsonParserUtil.getInt(StringDecoder.decryptString(new byte[]{}, 164), jSONObject);
            String string = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 178), jSONObject);
            StringBuilder message = new StringBuilder();
            message.append(StringDecoderB.decode(new byte[]{}, 57));
            message.append(i);
            message.append(StringDecoderB.decode(new byte[]{}, 230));
            message.append(string);
            LogUtil.debug(StringDecoderB.decode(new byte[]{}, 184), message.toString());
            if (i != 1) {
                // Only code 20240401 together with sourceType 5 and sourceId 43 switches the exit
                // float off, and the exception is still thrown afterwards.
                if (i == 20240401 && this.sourceType == 5 && this.sourceId == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(StatusCodes.parseTimeout(i), StatusCodes.getCodeTextOr(i, string));
            }
            JSONArray jSONArray = JsonParserUtil.getJSONArray(StringDecoder.decryptString(new byte[]{}, 213), jSONObject);
            ArrayList arrayList = new ArrayList();
            if (jSONArray != null) {
                // Each array element becomes one AdModel. An element that is not an object makes
                // getJSONObject throw JSONException, which propagates to the caller.
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    arrayList.add(new AdModel(jSONArray.getJSONObject(i2)));
                }
                return arrayList;
            }
        }
        // Reached both when the body is null and when status 1 comes without the array, so both
        // cases report 402121.
        throw new RequestException(402121, StringDecoderB.decode(new byte[]{}, 50));
    }
}
