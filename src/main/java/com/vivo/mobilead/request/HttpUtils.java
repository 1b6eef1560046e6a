/*
 * Static helpers that prepare HTTP request data. parseQuery turns a URL's query into a map, and
 * RequestSigner.signRequest signs a URL over such a map. The signature is then appended to the URL
 * (loadUrl), returned (requestWithParams) or written into a header map (requestAndStore).
 * fillTemplate substitutes click, video and download values into URL placeholders. The other
 * methods encode strings, read headers and streams, and configure TLS. No state is kept between
 * calls, and literals come from StringDecoder or StringDecoderB at call time.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.VideoInfo;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

/**
 * HTTP 工具
 */
public class HttpUtils extends RequestBase {

    /**
     * Keeps only the first value of each header and drops entries with a null key. Every kept key
     * must map to a non-empty list, because get(0) is taken unchecked. A null or empty input gives
     * a new empty map.
     */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> headers){
        Map<String, String> extraMap = new HashMap<>();

        boolean isEmpty = headers == null || headers.size() == 0;

        if(isEmpty){
            return extraMap;
        }

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {

            String key = entry.getKey();
            if(key != null){
                extraMap.put(entry.getKey(), entry.getValue().get(0));
            }
        }

        return extraMap;
    }

    /**
     * Base64-encodes the default-charset bytes of input with NO_WRAP, so the result has no line
     * breaks. Any failure, including a null input, is logged and gives an empty string.
     */
    public static String base64Encode(String input) {
        try {
            byte[] encode = Base64.encode(input.getBytes(), Base64.NO_WRAP);
            return new String(encode, StringDecoder.decode(new byte[]{},3));
        } catch (Exception e) {
            LogUtil.error(StringDecoderB.decode(new byte[]{}, 185), StringDecoderB.decode(new byte[]{}, 131), e);
        }
        return "";
    }


    /**
     * Uses the charset named by a decoded string. A null input or an unsupported charset is logged
     * and gives an empty string instead of an exception.
     */
    public static String urlEncode(String input) {
        try {
            return URLEncoder.encode(input,StringDecoder.decode(new byte[]{},57));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{},109), StringDecoder.decode(new byte[]{},124), e);
        }

        return "";
    }

    /**
     * Signs url over its own decoded query parameters and appends the signature as one more
     * URL-encoded parameter. If either step throws, the unsigned url is returned.
     */
    public static String loadUrl(String url) {
        HashMap<String, String> paramsMap = HttpUtils.parseQuery(url,true);
        String sign = "";
        try {
            sign = RequestSigner.signRequest(StringDecoder.decode(new byte[]{}, 115), url, paramsMap);
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 111) + sign);
            return HttpUtils.appendEncodedParam(url,StringDecoderB.decode(new byte[]{},88),sign);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }



    /**
     * Splits one header into segments and returns the value of the first segment whose name
     * matches a decoded name. The loop starts at index 1, so the first segment is never matched,
     * and a segment must split into exactly two parts. A missing header or no match returns
     * defaultValue.
     */
    public static String getCookieValue(Map<String, String> checkMap, String defaultValue) {
        String value = checkMap.get(StringDecoder.decode(new byte[]{},47));
        if(value != null){
            String[] cookies = value.split(StringDecoderB.decode(new byte[]{},120));
            for(int i=1; i<cookies.length; i++){
                String[] values = cookies[i].trim().split(StringDecoder.decode(new byte[]{},135));
                if(values.length == 2 && values[0].equals(StringDecoderB.decode(new byte[]{},53))){
                    return values[1];
                }
            }
        }

        return defaultValue;
    }


    /**
     * Reads to end of stream in 8 KB chunks. inputStream is left open, and an IOException from
     * read propagates after the flush.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            while(true) {
                int bytes = inputStream.read(buf,0,buf.length);
                if (bytes == -1) {
                    break;
                }

                os.write(buf, 0, bytes);
            }

        } finally {
            os.flush();
        }

        return os.toByteArray() != null ? os.toByteArray() : new byte[0];
    }

    /**
     * init with nulls makes JSSE use its default key managers, trust managers and random source.
     * Any failure is printed or ignored and leaves the connection's existing factory in place.
     */
    public static void useTlsSocketFactory(HttpsURLConnection conn) {

        try {
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(new byte[]{},154));
            sslContext.init(null, null, null);
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception t) {
        }
    }

    /**
     * out is flushed and closed in the finally block even when copying throws, so it must not be
     * reused afterward; in stays open.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024];
        int bytes;
        try {
            while ((bytes = in.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, bytes);
            }
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                }
                IoUtil.closeQuietly(out);
            }
        }
    }

    /**
     * Merges the query parameters of url and params, decoding each only if its flag is set, then
     * returns the signature of url over the merged map. params2 is added last, so a key present in
     * both keeps the value from params. A failure yields an empty string.
     */
    public static String requestWithParams(String url, boolean encodeUrl, String params, boolean encodeParam) {

        HashMap<String, String> params1 = HttpUtils.parseQuery(url,encodeUrl);
        HashMap<String, String> params2 = HttpUtils.parseQuery(params,encodeParam);
        String sign = "";
        try {
            if(params1 != null && params2 != null){
                params1.putAll(params2);
            }

            sign = RequestSigner.signRequest(StringDecoder.decode(new byte[]{},228), url, params1);
            LogUtil.debug(StringDecoderB.decode(new byte[]{},137), StringDecoderB.decode(new byte[]{},115) + sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sign;
    }

    /**
     * Stores the signature back into headers, so headers must be mutable. If signing throws, the
     * map is left unchanged.
     */
    public static void requestAndStore(String url, Map<String, String> headers) {

        String sign;
        try {
            sign = RequestSigner.signRequest(StringDecoderB.decode(new byte[]{},127), url, headers);
            LogUtil.debug(StringDecoder.decode(new byte[]{},129), StringDecoder.decode(new byte[]{},233) + sign);
            headers.put(StringDecoder.decode(new byte[]{},63), sign);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses one separator when url already contains a decoded marker and another otherwise. key is
     * inserted unencoded.
     */
    public static String appendEncodedParam(String url, String key, String value){
        return url.contains(StringDecoder.decode(new byte[]{},182)) ? url + StringDecoderB.decode(new byte[]{},62) + key + StringDecoder.decode(new byte[]{},228) + urlEncode(value) :
                url + StringDecoderB.decode(new byte[]{},150) + key + StringDecoder.decode(new byte[]{},222) + urlEncode(value);
    }

    /**
     * The charset a Content-Type header names, or defaultCharset when it names none.
     */
    public static String parseCharset(String contentType, String defaultCharset) {
        if (contentType != null) {
            // Each part is split at its first '=' only. For example "text/html; charset=UTF-8"
            // gives a second part that splits into charset and UTF-8, so UTF-8 is returned. The
            // first match wins, and quotes are not stripped.
            for (String part : contentType.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return defaultCharset;
    }

    /**
     * Returns a new map, never null.
     */
    public static HashMap parseQuery(String urlQuery, boolean encodeParam){
        HashMap params = new HashMap();


        boolean isEmpty = TextUtils.isEmpty(urlQuery);
        if(isEmpty){
            return params;
        }

        // Keeps only the text after the first separator. If nothing follows it, the index lookup
        // throws and the query becomes empty.
        if(urlQuery.contains(StringDecoderB.decode(new byte[]{}, 88))){
            try {
                urlQuery = urlQuery.split(StringDecoder.decode(new byte[]{}, 239))[1];
            } catch (Exception e) {
                urlQuery = "";
                e.printStackTrace();
            }
        }

        // A query that is empty or lacks the decoded marker is logged and yields an empty map.
        boolean error = TextUtils.isEmpty(urlQuery) || !(urlQuery.contains(StringDecoderB.decode(new byte[]{}, 139)));
        if(error){
            LogUtil.error(StringDecoderB.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 177));
        }else {
            String[] splits = urlQuery.split(StringDecoderB.decode(new byte[]{}, 182));
            for(String strParam:splits) {
                // split takes a regular expression and drops trailing empty strings. So a piece
                // with nothing after its separator yields one element and maps to an empty string,
                // and parts beyond the second are ignored.
                String[] strsParams = strParam.split(StringDecoderB.decode(new byte[]{}, 38));

                if (strsParams.length > 1) {

                    if (TextUtils.isEmpty(strsParams[1])) {
                        strsParams[1] = "";
                    }

                    String value = strsParams[1];

                    if (encodeParam) {
                        try {
                            // A decoding failure is printed and the raw value is kept.
                            value = URLDecoder.decode(value, StringDecoderB.decode(new byte[]{}, 125));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A repeated key keeps its last value.
                    params.put(strsParams[0], value);

                } else if (strsParams.length == 1) {
                    params.put(strsParams[0], "");
                }
            }
        }

        return params;
    }

    /**
     * Replaces each placeholder found; String.replace substitutes every occurrence. Download
     * fields are filled only when downloadState is 2. Timestamp, token, encryptParam and download
     * values are URL-encoded, while coordinates are formatted by String.valueOf, so 12f becomes
     * 12.0.
     */
    public static String fillTemplate(String urlstr, long ts, int token,
                                      float x, float y,
                                      float dx, float dy,
                                      float ux, float uy,
                                      float rx, float ry, VideoInfo videoInfo, int downloadState,
                                      String downloadUrl, String appPackage, String appVersion, String appName, String appExtraDate, String appMd5,String logExtra,
                                      String encryptParam) {

        String url = urlstr;

        if (downloadState == 2) {
            if (url.contains(StringDecoderB.decode(new byte[]{}, 37))) {
                url = url.replace(StringDecoderB.decode(new byte[]{}, 38), HttpUtils.urlEncode(String.valueOf(downloadState)));
            }
            if (url.contains(StringDecoderB.decode(new byte[]{}, 51))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 229), HttpUtils.urlEncode(downloadUrl));
            }
            if (url.contains(StringDecoder.decode(new byte[]{}, 6))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 29), HttpUtils.urlEncode(appPackage));
            }

            if (url.contains(StringDecoderB.decode(new byte[]{}, 133))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 24), HttpUtils.urlEncode(appVersion));
            }

            if (url.contains(StringDecoder.decode(new byte[]{}, 211))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 14), HttpUtils.urlEncode(appName));
            }
        }

        // appExtraDate and appMd5 go in unencoded, and a null one makes String.replace throw.
        if (url.contains(StringDecoderB.decode(new byte[]{}, 223))) {
            url = url.replace(StringDecoderB.decode(new byte[]{}, 237), appExtraDate);
        }

        if (url.contains(StringDecoderB.decode(new byte[]{}, 133))) {
            url = url.replace(StringDecoderB.decode(new byte[]{}, 220), appMd5);
        }

        if (url.contains(StringDecoderB.decode(new byte[]{}, 108))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 200), HttpUtils.urlEncode(String.valueOf(ts)));
        }

        if (url.contains(StringDecoder.decode(new byte[]{}, 234))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 56), HttpUtils.urlEncode(String.valueOf(token)));
        }

        if (url.contains(StringDecoder.decode(new byte[]{}, 142))) {
            url = url.replace(StringDecoderB.decode(new byte[]{}, 212), String.valueOf(dx));
        }
        if (url.contains(StringDecoderB.decode(new byte[]{}, 85))) {
            url = url.replace(StringDecoderB.decode(new byte[]{}, 100), String.valueOf(dy));
        }

        if (url.contains(StringDecoderB.decode(new byte[]{}, 8))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 148), String.valueOf(x));
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 91))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 80), String.valueOf(y));
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 37))) {
            url = url.replace(StringDecoderB.decode(new byte[]{}, 3), String.valueOf(ux));
        }
        if (url.contains(StringDecoderB.decode(new byte[]{}, 139))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 19), String.valueOf(uy));
        }

        if (url.contains(StringDecoder.decode(new byte[]{}, 218))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 194), String.valueOf(rx));
        }

        if (url.contains(StringDecoderB.decode(new byte[]{}, 47))) {
            url = url.replace(StringDecoderB.decode(new byte[]{}, 139), String.valueOf(ry));
        }

        // Without video info, only one placeholder is set to false, and the other video
        // placeholders stay in the URL.
        if (videoInfo != null) {

            if (url.contains(StringDecoder.decode(new byte[]{}, 186))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 181), Boolean.toString(videoInfo.isPlayed()));
            }
            if (url.contains(StringDecoderB.decode(new byte[]{}, 0))) {
                url = url.replace(StringDecoderB.decode(new byte[]{}, 219), String.valueOf(videoInfo.getDuration()));
            }
            if (url.contains(StringDecoderB.decode(new byte[]{}, 191))) {
                url = url.replace(StringDecoderB.decode(new byte[]{}, 4), String.valueOf(videoInfo.getBeginTime()));
            }
            if (url.contains(StringDecoder.decode(new byte[]{}, 197))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 118), String.valueOf(videoInfo.getEndTime()));
            }
            if (url.contains(StringDecoderB.decode(new byte[]{}, 92))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 26), String.valueOf(videoInfo.getPlayStatus()));
            }
        } else {
            if (url.contains(StringDecoder.decode(new byte[]{}, 49))) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 115), Boolean.toString(false));
            }
        }

        // logExtra and encryptParam are substituted only when non-empty; otherwise their
        // placeholders remain.
        if (url.contains(StringDecoder.decode(new byte[]{}, 71))) {
            if (!TextUtils.isEmpty(logExtra)) {
                url = url.replace(StringDecoderB.decode(new byte[]{}, 149), logExtra);
            }
        }

        if (url.contains(StringDecoderB.decode(new byte[]{}, 243))) {
            if (!TextUtils.isEmpty(encryptParam)) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 199), HttpUtils.urlEncode(encryptParam));
            }
        }

        return url;
    }

    /**
     * Skips entries whose key or value is empty, so a map whose entries are all skipped gives
     * "{}". A null or empty map, or a failing put, gives an empty string.
     */
    public static String toJsonString(HashMap<String, String> apReportHeaderArgs) {
        JSONObject json = new JSONObject();
        if(apReportHeaderArgs == null || apReportHeaderArgs.size() == 0){
            return "";
        }

        try {
            for (Map.Entry<String, String> entry : apReportHeaderArgs.entrySet()) {

                String key = entry.getKey();
                String value = entry.getValue();
                if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                    try {
                        json.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }
        } catch (Exception ignore){
        }

        return json.toString();
    }

    public static String passThrough(String url){
        return url;
    }
}
