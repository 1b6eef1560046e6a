/*
 * Exposes static helpers for experiment values: getAetValue fetches the remote config, parses it
 * into JSON and reads one integer field, while the cache and key helpers forward to the inherited
 * store.
 */
package app.exp;

import java.util.Map;

import ads.model.AdPlacement;

import ads.config.AdConfig;

import org.json.JSONObject;

public class ExpApi extends ExpStore {

    /**
     * 读取 eaet 配置中的 aet 值，无结果时返回 0。
     */
    public static int getAetValue(AdConfig config, String adId, AdPlacement placement) {
        ExpResult result = ExpFetcher.fetchExpResult(config, adId, placement);
        JSONObject json = ExpConfigHolder.getInstance().parseResult(result);
        if (json == null) {
            return 0;
        }
        // A parsed object without an aet field, or with a value that cannot be read as a number,
        // also yields 0.
        return json.optInt("aet", 0);
    }

    public static Map<String, Integer> getExpCache() {
        return ExpStore.getExpCache();
    }

    public static String toExpKey(String scene) {
        return ExpStore.toExpKey(scene);
    }
}
