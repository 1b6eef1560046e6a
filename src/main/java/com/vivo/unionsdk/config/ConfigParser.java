/*
 * Turns the config endpoint's JSON reply into a flat string map for ConfigManager. It takes a
 * nested object under one decoded key and parses a string field of that object as a second JSON
 * document. It then copies every key of that document, reading each value as a string.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置解析器
 */
class ConfigParser extends DataParser {

    @Override
    public DataResponse parseData(JSONObject response) throws JSONException {
        // Both lookups use the throwing getters, so a missing object or field raises JSONException
        // instead of producing an empty map.
        JSONObject dataObj = response.getJSONObject(StringDecoderB.decryptString(new byte[]{}, 82));
        JSONObject configObj = new JSONObject(dataObj.getString(StringDecoder.decryptString(new byte[]{}, 131)));
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = configObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // An empty inner object gives an empty map, which ConfigManager still saves because it
            // is not null.
            map.put(key, configObj.getString(key));
        }

        DataResponse dataResponse = new DataResponse();
        dataResponse.setData(map);

        return dataResponse;
    }

    public ConfigParser(Context context) {

    }

}
