/*
 * Turns a server JSON response into an OrderDetail by reading one nested object and copying its
 * code, message, status, order number, extra info, type and flag values.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.OrderDetail;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.utils.JsonParser;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public class OrderDataParser extends DataParser {

    @Override
    public DataResponse parseData(JSONObject json) {
        OrderDetail oderResult = new OrderDetail();
        JSONObject result = JsonParser.getJSONObject(json, StringDecoderB.decryptString(new byte[]{}, 207));
        // Without the nested object, an OrderDetail with unset fields is returned; this parser
        // never returns null.
        if (result != null) {
            oderResult.setCode(JsonParser.getInt(result, StringDecoderB.decryptString(new byte[]{}, 239)));
            oderResult.setMessage(JsonParser.getString(result, StringDecoder.decryptString(new byte[]{}, 248)));
            oderResult.setStatus(JsonParser.getInt(result, StringDecoder.decryptString(new byte[]{}, 100)));
            oderResult.setOrderNumber(JsonParser.getString(result, StringDecoderB.decryptString(new byte[]{}, 100)));
            oderResult.setExtraInfo(JsonParser.getString(result, StringDecoderB.decryptString(new byte[]{}, 175)));
            // Type and flag are read as integers through JsonParser, like code and status.
            oderResult.setType(JsonParser.getInt(result, StringDecoder.decryptString(new byte[]{}, 152)));
            oderResult.setFlag(JsonParser.getInt(result, StringDecoderB.decryptString(new byte[]{}, 87)));
        }

        return oderResult;
    }
}
