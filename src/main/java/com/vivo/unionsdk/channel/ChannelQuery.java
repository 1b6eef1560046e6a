/*
 * Asks a remote endpoint whether a given channel and version is enabled, and turns the answer into
 * an integer status for a ChannelInfoManager callback. requestData builds two request parameters,
 * a parser and a listener. The parser maps the JSON reply into a ChannelResponse holding a code,
 * message and enabled flag, and the listener reads that response. DataLoader.load connects them,
 * so the listener's cast depends on this parser being the one that produced the response.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public class ChannelQuery {

    /**
     * Statuses passed to the callback are 1 for enabled and 0 for disabled. They are -2 when the
     * server reports failure or the load fails with a nonzero error code, and -1 when the load
     * fails with no error or with error code 0.
     */
    public static void requestData(String channel,
                                   String version,
                                   final ChannelInfoManager.RequestCallback callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decryptString(new byte[]{}, 237), version);
        params.put(StringDecoder.decryptString(new byte[]{}, 96), channel);

        DataLoadListener dataLoadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                // The cast holds because the parser below always builds a ChannelResponse.
                ChannelResponse channelResponse = (ChannelResponse) response;
                if (channelResponse.isSuccess()) {
                    boolean enabled = channelResponse.isEnabled();
                    callback.onChannelResult(enabled ? 1 : 0, channelResponse.getMessage());
                } else {
                    // ChannelResponse decides success from the parsed code. On failure, the
                    // server's message is still forwarded.
                    callback.onChannelResult(-2, channelResponse.getMessage());
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // A null error or code 0 is told apart from a coded failure. Neither case has a
                // message, so null is passed.
                if (error != null && error.getErrorCode() != 0) {
                    callback.onChannelResult(-2, null);
                } else {
                    callback.onChannelResult(-1, null);
                }
            }
        };
        //数据解析逻辑
        DataParser parser = new DataParser() {
            @Override
            public DataResponse parseData(JSONObject response) {
                ChannelResponse dataResponse = new ChannelResponse();
                // Each field is read from the top-level reply by a decoded key. The three values
                // are copied into the response unchanged, leaving the success check to
                // ChannelResponse.
                int code = JsonParser.getInt(response, StringDecoder.decryptString(new byte[]{}, 124));
                String message = JsonParser.getString(response, StringDecoderB.decryptString(new byte[]{}, 162));
                boolean isEnabled = JsonParser.getBoolean(response, StringDecoderB.decryptString(new byte[]{}, 166));
                dataResponse.setCode(code);
                dataResponse.setMessage(message);
                dataResponse.setEnabled(isEnabled);
                return dataResponse;
            }
        };

        //请求数据
        String url = StringDecoder.decryptString(new byte[]{}, 33);
        // The endpoint address is decoded at runtime, and DataLoader delivers the parser's output
        // to the listener above.
        DataLoader.load(url,
                params,
                dataLoadListener,
                parser);

    }
}
