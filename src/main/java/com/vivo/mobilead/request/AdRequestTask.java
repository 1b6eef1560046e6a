/*
 * Runs one ad request as a Callable. The constructor puts the given params and the current time
 * into a map and builds an EncryptedJsonRequest for the ad URL with an AdModelParser. call() sends
 * it through HttpRequester, then passes the AdResponse or the error code and message to the
 * callback if one is set.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.parser.AdModelParser;
import com.vivo.mobilead.util.ClickReporter;

import java.util.HashMap;
import java.util.concurrent.Callable;

import crypto.StringDecoder;

public class AdRequestTask implements Callable<AdResponse> {

    private ResponseCallback callback;
    private EncryptedJsonRequest request;


    public AdRequestTask(String params, ResponseCallback cb){
        this.callback = cb;

        HashMap<String,String> map = new HashMap<>();
        map.put(StringDecoder.decryptString(new byte[]{}, 37),params);
        String time = String.valueOf(ClickReporter.currentTime());
        map.put(StringDecoder.decryptString(new byte[]{}, 54),time);
        // The request is built once here, so every call() reuses the timestamp taken at
        // construction.
        request = new EncryptedJsonRequest(2, UrlConfig.AD_URL,map,null,new AdModelParser());
    }

    @Override
    public AdResponse call() throws Exception {

        HttpRequester httpRequester = new HttpRequester(request);
        try {
            AdResponse response = (AdResponse) httpRequester.doRequest();
            if(callback!=null){
                callback.onSuccess(response);
            }
            return response;
        } catch (RequestException e) {
            if(callback!=null){
                callback.onError(e.getCode(),e.getErrorMessage());
            }

        }
        // Only a RequestException leads here, and then null is returned. Any other exception skips
        // the callback and propagates out of call().
        return null;
    }
}
