/*
 * Fetches the remote experiment configuration and wraps it. fetchExpResult asks fetchConfig for
 * the eaetcfg scene, and fetchConfig logs and prepares the environment when a config is given
 * before forwarding to the remote requester. An empty reply yields the shared EMPTY result; any
 * other reply yields a builder carrying the raw JSON under key eaet.
 */
package app.exp;

import remote.ConfigRequester;

import android.text.TextUtils;

import logging.ReportLogger;

import ads.model.AdPlacement;

import env.AppEnv;

import ads.config.AdConfig;

public class ExpFetcher {

    /**
     * 获取 eaetcfg 配置；配置为空时返回 EMPTY。
     */
    public static ExpResult fetchExpResult(AdConfig config, String adId, AdPlacement placement) {
        String json = fetchConfig(config, "eaetcfg", "", adId, placement);
        // Null, empty text and the exact string {} all count as no config. Text such as { } with a
        // space does not match and is wrapped like any other reply.
        if (isEmptyResponse(json)) {
            return ExpResult.EMPTY;
        }
        // Status 4, expire time -1 and retry 2 are fixed for every non-empty reply; only the
        // config and the JSON text vary.
        return new ExpResult.Builder()
                .setStatus(4)
                .setExpireTime(-1L)
                .setAdConfig(config)
                .setRetry(2)
                .setKey("eaet")
                .setValue(json);
    }

    public static String fetchConfig(AdConfig config, String scene, String fallback, String adId, AdPlacement placement) {
        // Logging and environment preparation run only for a non-null config, but the request
        // itself is sent in both cases.
        if (config != null) {
            ReportLogger.requestConfig(scene, config);
            AppEnv.getInstance().prepare();
        }
        return requestConfig(scene, fallback, adId, placement);
    }

    /**
     * 空字符串或空 JSON 对象视为无配置。
     */
    public static boolean isEmptyResponse(String json) {
        return TextUtils.isEmpty(json) || "{}".equals(json);
    }

    /**
     * 按 (scene, adId, fallback) 的顺序转发请求。
     */
    public static String requestConfig(String scene, String fallback, String adId, AdPlacement placement) {
        return ConfigRequester.request(scene, adId, fallback, placement);
    }
}
