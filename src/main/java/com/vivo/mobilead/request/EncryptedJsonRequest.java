/*
 * Builds an HTTP request from caller parameters plus device info, optionally secured through
 * SecureHelper, and turns the response body into a JSONObject handed to a supplied parser. The
 * constructor fills the shared params map. For type 1, getUrl folds params into the query string.
 * For other types, getUrl merges encrypted values and the URL's query parameters into params,
 * which getHeaders returns. So getUrl must run before getHeaders for those entries to exist. The
 * built URL is cached in result and reused while it is non-empty.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.parser.JsonResponseParser;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.SecureHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import crypto.AltStringDecoder;
import crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedJsonRequest extends BaseRequest {

    /**
     * Shared by getUrl and getHeaders. It is never null after the constructor, and getUrl mutates
     * it in place.
     */
    protected HashMap<String, String> params;
    private JsonResponseParser resultParser;
    /**
     * Cache for getUrl; null or empty means the URL has not been built yet.
     */
    private String result;

    public EncryptedJsonRequest(int method, String url, HashMap<String, String> params,
                                RequestListener listener, JsonResponseParser resultParser) {
        super(method, url, listener);
        this.params = params;
        this.resultParser = resultParser;
        // Starts the flag that getUrl reads through isFinished() as true, so the encrypting
        // branches run unless it is cleared later.
        setFinished(true);
        // A missing map is replaced so that the putAll and remove calls in getUrl have a map to
        // work on.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        DeviceParams.putDeviceInfo(this.params);
    }

    @Override
    public Object parse(NetworkResponse response) throws RequestException {
        try {
            // Stays empty if the read fails, so a read error still goes through the same decoding
            // and parsing path.
            byte[] datas = new byte[0];
            try {
                datas = HttpUtils.readAllBytes(response.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String contentType = response.headers == null ? null : response.headers.get("Content-Type");

            String encode = AltStringDecoder.decode(new byte[]{}, 78);
            // Uses the charset from the Content-Type header, with the decoded default when the
            // header is absent.
            String content = HttpUtils.parseCharset(contentType, encode);
            String jsonData = new String(datas, content);

            String response1;
            JSONObject json;
            // The two catch blocks separate JSON syntax errors (402120) from any other failure
            // (402121).
            try {
                response1 = HttpUtils.passThrough(jsonData);
                json = new JSONObject(response1);
                LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 171) + response1);
            } catch (JSONException e) {
                LogUtil.error(AltStringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 215), e);
                throw new RequestException(402120, StringDecoder.decode(new byte[]{}, 165));
            } catch (Exception e) {
                LogUtil.error(AltStringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 229), e);
                throw new RequestException(402121, AltStringDecoder.decode(new byte[]{}, 131));
            }
            // With no parser, a successfully parsed body yields null instead of an error.
            return resultParser != null ? resultParser.parse(json) : null;

        } catch (UnsupportedEncodingException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 219), e);
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 160), e);
        }

        // Reached only after an unsupported charset or a JSONException from the parser, both
        // logged above.
        throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 56));
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(result)) {
            SecureHelper secureHelper = SecureHelper.getInstance();
            String url = super.getUrl();
            int type = getType();
            boolean enableSecureHeader = true;
            // Type 1 carries parameters in the URL. Other types carry them in the params map
            // returned as headers.
            if (type == 1) {
                // 把要传递的业务参数放在URL查询语句中
                url = DeviceParams.appendParams(url, params);
                String key = "";
                try {
                    // Encrypts the whole URL with the helper's key. Any throwable turns off the
                    // secure path, and the plain branch below runs instead.
                    key = isFinished() ? secureHelper.encrypt(url, secureHelper.getKey()) : "";
                } catch (Throwable throwable) {
                    String message = StringDecoder.decode(new byte[]{}, 212) + throwable.getMessage();
                    VOpenLog.w(StringDecoder.decode(new byte[]{}, 178), message);
                    enableSecureHeader = false;
                }

                if (isFinished() && enableSecureHeader) {
                    // On the secure path, the signature is computed over the URL, and the
                    // encrypted string becomes the base that the signature is appended to.
                    String signature = HttpUtils.requestWithParams(url, false, key, false);
                    String param1 = AltStringDecoder.decode(new byte[]{}, 114);
                    url = HttpUtils.appendEncodedParam(key, param1, signature);
                } else {
                    // Fallback: the plain URL is signed and keeps its own base.
                    String signature = HttpUtils.requestWithParams(url, true, "", false);
                    String param1 = AltStringDecoder.decode(new byte[]{}, 55);
                    url = HttpUtils.appendEncodedParam(url, param1, signature);
                }

                String message = AltStringDecoder.decode(new byte[]{}, 183) + url;
                LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 29), message);
                result = url;

            } else {
                result = url;
                if (isFinished()) {
                    try {
                        // Encrypts the params filtered by the getEmptyStrings list and merges any
                        // non-empty result into params.
                        byte[] key = secureHelper.getKey();
                        Map<String, String> secureHeadersMap
                                = secureHelper.encryptParams(DeviceParams.filterParams(params,
                                DeviceParams.getEmptyStrings()), key);

                        if (secureHeadersMap != null && secureHeadersMap.size() > 0) {
                            params.putAll(secureHeadersMap);
                        }
                    } catch (Throwable throwable) {
                        // On failure, the request and slot identifiers are pulled from params so
                        // that the reported exception can be traced.
                        String reqId = "";
                        String codeSeatId = "";
                        String adsMap = "";
                        if (params != null) {
                            reqId = params.get(StringDecoder.decode(new byte[]{}, 220));
                            codeSeatId = params.get(StringDecoder.decode(new byte[]{}, 44));
                            adsMap = params.get(AltStringDecoder.decode(new byte[]{}, 54));
                        }

                        ErrorReporter.getInstance().reportException(throwable, true, reqId, codeSeatId, adsMap);
                        String message = StringDecoder.decode(new byte[]{}, 153) + throwable.getMessage();
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 40), message);
                        enableSecureHeader = false;
                    }
                }
                // Copies the URL's query parameters into params, overwriting entries with the same
                // names.
                params.putAll(HttpUtils.parseQuery(result, false));

                // After a successful encryption, removes the names from the same getEmptyStrings
                // list that was passed to filterParams.
                if (isFinished() && enableSecureHeader) {
                    String[] emptyStrs = DeviceParams.getEmptyStrings();
                    for (String str : emptyStrs) {
                        params.remove(str);
                    }
                }
            }
            // Records through setCancelled whether the secure path succeeded. It is set only when
            // the URL is first built.
            setCancelled(enableSecureHeader);
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map, so its contents depend on whether getUrl has already run.
        return params;
    }
}
