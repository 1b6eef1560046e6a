/*
 * Builds the parameters for one ad load request in the constructor and sends them when the task is
 * called. The constructor gathers the caller's arguments, a stored preference, click counts from
 * ClickReporter, client info, screen size and app details into one string map. It wraps that map
 * in an EncryptedJsonRequest aimed at UrlConfig.AD_URL, with an AdListParser for the given ad type
 * and native type. call() gives that request to an HttpRequester and reports the parsed list or
 * the error code and message to the listener. It then returns the list, or null on failure.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.ad.info.LocalInfoUtil;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ScreenInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.ScreenInfoManager;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ExtraInfoProvider;
import com.vivo.mobilead.util.PackageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class AdLoadTask implements Callable<List<AdModel>> {

    /**
     * Optional; when null, results are only returned from call() and not reported.
     */
    private LoadListener listener;
    /**
     * Set once in the constructor; call() only sends it, so repeated calls send the same request.
     */
    private EncryptedJsonRequest request;

    public AdLoadTask(String appKey, String posId, int adType, int width, int height, int adSource, int reportType, String maxCpmPrice, Map<String, String> extraMap, HashMap<String,String> adsMap, LoadListener listener, int nativeType, int adChoice, String extStr, String templateInfo, int inlinePic, int configType) {
        this.listener = listener;

        // Sets the ad type on ClickReporter as a static side effect of building the task, before
        // getClickCount is read further down.
        ClickReporter.setAdType(adType);

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(StringDecoderB.decrypt(new byte[]{} ,70), appKey);
        paramMap.put(StringDecoder.decryptString(new byte[]{} ,151), extStr);
        // Caller extras are merged here, so an extra that shares a key with one of the two earlier
        // entries replaces it, and any later put with the same key replaces the extra in turn.
        if (extraMap != null) {
            paramMap.putAll(extraMap);
        }

        // -1 marks no ad choice, so the key is left out rather than sent as "-1".
        if(adChoice != -1){
            String adc = String.valueOf(adChoice);
            paramMap.put(StringDecoder.decryptString(new byte[]{} ,81), adc);
        }
        if (!TextUtils.isEmpty(templateInfo)) {
            paramMap.put(StringDecoder.decryptString(new byte[]{} ,202), templateInfo);
        }

        // 0 means the key is omitted; any other value, negative included, is sent as its decimal
        // string.
        if (inlinePic != 0) {
            String inlinePicStr = String.valueOf(inlinePic);
            paramMap.put(StringDecoderB.decrypt(new byte[]{} ,10), inlinePicStr);
        }

        // Unlike the optional values above, configType is always sent, even when it is 0.
        String configTypeStr = String.valueOf(configType);
        paramMap.put(StringDecoder.decryptString(new byte[]{} ,134), configTypeStr);

        // A null or empty posId becomes "", so the later put stores an empty string rather than
        // null.
        if (TextUtils.isEmpty(posId)) {
            posId = "";
        }

        // Exactly one type-specific group is added. Type 2 adds a stored preference value (1 when
        // absent) plus a fixed value, type 4 adds the width, type 5 the native type, and any other
        // type the click count. Width is therefore sent only for type 4.
        switch (adType) {
            case 2:
                int bannerTime = ConfigManager.getPreferences().getInt(StringDecoderB.decrypt(new byte[]{} ,57), 1);
                String bannerTimeStr = String.valueOf(bannerTime);
                paramMap.put(StringDecoder.decryptString(new byte[]{} ,114), bannerTimeStr);

                String supportStr = StringDecoderB.decrypt(new byte[]{} ,171);
                paramMap.put(StringDecoder.decryptString(new byte[]{} ,119), supportStr);
                break;
            case 4:
                String widthStr = String.valueOf(width);
                paramMap.put(StringDecoderB.decrypt(new byte[]{} ,85), widthStr);
                break;
            case 5:
                String nativeTypeStr = String.valueOf(nativeType);
                paramMap.put(StringDecoder.decryptString(new byte[]{} ,57), nativeTypeStr);
                break;
            default:
                String clickCountStr = String.valueOf(ClickReporter.getClickCount());
                paramMap.put(StringDecoder.decryptString(new byte[]{} ,102), clickCountStr);
                break;
        }

        // The click count is sent under this key for every ad type, so in the default branch the
        // same count goes out twice under two keys.
        String reportClickTotal = String.valueOf(ClickReporter.getClickCount());
        paramMap.put(StringDecoderB.decrypt(new byte[]{} ,23), reportClickTotal);

        // Height is sent for every ad type, unlike width.
        String heightStr = String.valueOf(height);
        paramMap.put(StringDecoderB.decrypt(new byte[]{} ,116), heightStr);

        paramMap.put(StringDecoderB.decrypt(new byte[]{} ,188), posId);

        // The ads map is turned into JSON and Base64 encoded; the entry is skipped when the JSON
        // string is empty.
        String jsonRes = HttpUtils.toJsonString(adsMap);
        if(!TextUtils.isEmpty(jsonRes)) {
            String base64str = HttpUtils.base64Encode(jsonRes);
            paramMap.put(StringDecoderB.decrypt(new byte[]{} ,163), base64str);
        }

        paramMap.put(StringDecoderB.decrypt(new byte[]{} ,154), AdConfig.getInstance().getClientInfo());

        // Extra info is added only on a vivo phone with the feature enabled in AdConfig, and it is
        // stored even if getInfo returns null.
        if (SystemUtils.isVivoPhone()) {// 判断是否为vivo手机
            if (AdConfig.getInstance().isExtraInfoEnabled()) {
                String newString = ExtraInfoProvider.getInstance().getInfo(adType);
                paramMap.put(StringDecoderB.decrypt(new byte[]{} ,187), newString);
            }
        }


        // Without a context from AdManager, both the screen size and the local info are left out.
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            ScreenInfo screenInfo = ScreenInfoManager.getInstance().getScreenInfo(context);
            // Screen width and height are sent together or not at all.
            if (null != screenInfo){
                int screenWidth = screenInfo.getWidth();
                int screenHeight = screenInfo.getHeight();

                String screenWidthStr = String.valueOf(screenWidth);
                paramMap.put(StringDecoderB.decrypt(new byte[]{} ,182), screenWidthStr);

                String screenHeightStr = String.valueOf(screenHeight);
                paramMap.put(StringDecoder.decryptString(new byte[]{} ,220), screenHeightStr);
            }

            if (SystemUtils.isVivoPhone()) {
                String localInfo = LocalInfoUtil.getLocalInfo(context);
                paramMap.put(StringDecoder.decryptString(new byte[]{} ,232), localInfo);
            }
        }

        // Added only when adType is 5 and the height argument is 2; for example adType 5, height 2
        // and adSource 3 adds "3", and any other combination omits the key.
        if (2 == height && 5 == adType) {
            String adSourceStr = String.valueOf(adSource);
            paramMap.put(StringDecoder.decryptString(new byte[]{} ,249), adSourceStr);
        }

        String appId = AdManager.getInstance().getAppId();
        paramMap.put(StringDecoder.decryptString(new byte[]{} ,108), appId);

        paramMap.put(StringDecoder.decryptString(new byte[]{} ,75), String.valueOf(reportType));

        String versionName = PackageUtil.getVersionName();
        paramMap.put(StringDecoder.decryptString(new byte[]{} ,27), versionName);


        request = new EncryptedJsonRequest(2, UrlConfig.AD_URL
                , paramMap, null, new AdListParser(adType, nativeType));
    }

    @Override
    public List<AdModel> call() throws Exception {
        // A new requester is made on each call, but it always wraps the request built in the
        // constructor.
        HttpRequester requester = new HttpRequester(request);
        try {
            List adsList = (List) requester.doRequest();
            if (listener != null) {
                listener.onSuccess(adsList);
            }
            return adsList;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
            return null;
        }
    }
}
