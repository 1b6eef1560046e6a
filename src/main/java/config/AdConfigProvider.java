/*
 * All lookups go through the single static instance, and entries are never removed, so each id
 * keeps the first AdConfig made for it.
 */
package config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.config.AdConfig;

/**
 * Holds one settings object per ad unit.
 */
public class AdConfigProvider {
    public static final AdConfigProvider instance = new AdConfigProvider();

    public final Map<String, AdConfig> configs = new ConcurrentHashMap<>();

    public static AdConfigProvider getInstance() {
        return instance;
    }

    public AdConfig getConfig(String adUnitId) {
        // computeIfAbsent builds each id's AdConfig once even under concurrent calls; a null id
        // returns null because ConcurrentHashMap refuses null keys.
        return adUnitId == null ? null : configs.computeIfAbsent(adUnitId, AdConfig::new);
    }
}
