/*
 * Singleton that turns a position's cached ad list into items ready for a splash preload. preload
 * checks call frequency before calling startPreload. loadAds calls fetchAds, which parses the
 * cached JSON through parseAdList and follows linked positions recursively; filterAvailable then
 * keeps only items with a cached file and a creative dated today. File reads are serialized on
 * lock, and the timestamps map restores recorded load times onto parsed items by unique key.
 * Events go out through AdEventSender when a call is rejected or no usable item remains.
 */
package preload;

import report.AdEventSender;
import report.AdRequest;
import report.EventParams;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.splash.oooO0o_2;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import ads.core.AdPolicy;
import ads.core.AppLog;
import ads.core.CacheFiles;

import ads.model.AdCreative;
import ads.model.PreloadedAdItem;

import env.AppEnv;

import ads.api.AdCallback;
import ads.api.AdConfig;
import ads.api.SplashPlacement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreloadManager extends PreloadBase {
    /**
     * The instance is created when the class loads, so getInstance always returns this one object.
     * The constructor is public, so other instances can still be created.
     */
    public static final PreloadManager instance = new PreloadManager();

    public final Object lock = new Object();

    /**
     * A ConcurrentHashMap lets parseAdList look up keys without holding lock. A key with no entry
     * leaves the item's loaded time unset.
     */
    public Map<String, Long> timestamps = new ConcurrentHashMap<>();
    public String posId;
    public long requestTime;

    /**
     * The file name is built by CacheFiles.getHashName from the item's cache key, so items with
     * equal cache keys map to the same file in the app cache directory.
     */
    public static boolean hasCachedFile(PreloadedAdItem item) {
        File cacheDir = CacheFiles.getAppCacheDir();
        String cacheFile = CacheFiles.getHashName(item.getCacheKey());
        File file = new File(cacheDir, cacheFile);
        return file.exists();
    }

    // Keeps the items that are cached and have a creative for today's date (GMT+8).
    public static List<PreloadedAdItem> filterAvailable(List<PreloadedAdItem> allItems) {
        List<PreloadedAdItem> resultList = new ArrayList<>();
        int cacheMissCount = 0;
        int policyFilteredCount = 0;
        if (allItems != null && allItems.size() > 0) {
            // The day is always computed in GMT+8, whatever the device time zone. For example, at
            // 23:30 UTC on one day, the date here is already the next day.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            sdf.setTimeZone(calendar.getTimeZone());
            String date = sdf.format(calendar.getTime());
            for (PreloadedAdItem item : allItems) {
                // An item without a cached file only raises the cache-miss count, and its
                // creatives are left untouched.
                if (!hasCachedFile(item)) {
                    ++cacheMissCount;
                } else {
                    List<AdCreative> creativeList = new ArrayList<>();
                    boolean hasCreative = false;
                    List<AdCreative> creatives = item.getCreatives();
                    if (creatives != null && creatives.size() > 0) {
                        for (AdCreative creative : creatives) {
                            // Dates are compared as plain strings, so a creative's date must be in
                            // exactly the yyyy-MM-dd form. A null date never matches.
                            if (!date.equals(creative.getDate())) continue;
                            creativeList.add(creative);
                            hasCreative = true;
                        }
                    }
                    // An item with no creative dated today, or one that AdPolicy reports expired,
                    // counts as policy-filtered. A surviving item has its creative list replaced
                    // by today's subset, which changes the caller's object.
                    if (!hasCreative || AdPolicy.isAdExpired(item)) {
                        ++policyFilteredCount;
                        continue;
                    }
                    item.setCreatives(creativeList);
                    resultList.add(item);
                }
            }
        }
        // The filter report is sent whenever the result is empty. For null or empty input it is
        // sent with both counts at zero.
        if (resultList.size() == 0) {
            AdEventSender.reportFilter(1013011, null, cacheMissCount, policyFilteredCount, null);
        }
        return resultList;
    }

    /**
     * Builds an event with status 0 and the given duration as its time, attaches the request and
     * sends it.
     */
    public static void reportError(int eventId, AdRequest request, long duration) {
        EventParams params = new EventParams(eventId);
        params.setTime(duration);
        params.setStatus(0);
        params.setRequest(request);
        AdEventSender.send(params);
    }

    public static PreloadManager getInstance() {
        return instance;
    }

    public void preload(AdConfig adConfig, SplashPlacement splashPlacement, String appId, String posId, String token, AdCallback callback, String appVersion, LoadAdParams loadAdParams, int screenOrientation) {
        AdRequest request = new AdRequest().setPosId(posId);
        // When oooO0o_2.o0oooo(posId) returns false, the call logs that preloading is requested
        // too often, reports event 1012002 and returns without calling startPreload.
        if (!oooO0o_2.o0oooo(posId)) {
            GDTLogger.e("preload 预加载调用过于频繁");
            AdEventSender.reportTooFrequent(1012002, request);
            return ;
        }
        startPreload(adConfig, splashPlacement, appId, posId, token, callback, appVersion, loadAdParams, screenOrientation);
    }

    /**
     * Returns an empty list when posId is empty, the cached string is empty, the JSON does not
     * parse, or the array has no entries.
     */
    public List<PreloadedAdItem> parseAdList(String appId, String posId, String token, String appVersion, AdConfig adConfig, SplashPlacement splashPlacement, PreloadedAdItem targetItem) {
        List<PreloadedAdItem> resultList = new ArrayList<>();
        if (!TextUtils.isEmpty(posId)) {
            String cachedString;
            // Only the file read happens under lock, so parsing does not hold up other threads
            // that wait on the same lock.
            synchronized (this.lock) {
                cachedString = CacheFiles.readString(CacheFiles.getKeyFile(posId));
            }
            JSONArray jsonArray = null;
            if (!TextUtils.isEmpty(cachedString)) {
                try {
                    // The cache holds either a bare JSON array or an object with a list array.
                    // Only the object form carries control settings, so applyCtrlConfig runs only
                    // for that form, after jsonArray has been taken from the object.
                    if (cachedString.startsWith("[")) {
                        jsonArray = new JSONArray(cachedString);
                    } else {
                        JSONObject jsonObject = new JSONObject(cachedString);
                        jsonArray = jsonObject.optJSONArray("list");
                        super.applyCtrlConfig(posId, jsonObject);
                    }
                } catch (JSONException e) {
                    // A parse failure is logged and leaves jsonArray null, so the method returns
                    // the empty list.
                    AppLog.logThrowable(e.getMessage(), e);
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    Context context = AppEnv.getInstance().getContext();
                    for (int i= 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        // Any non-zero status from AdPolicy.resolveStatus drops the entry after
                        // logging it. Only entries with status 0 become items.
                        int status = AdPolicy.resolveStatus(context, json);
                        if (status != 0) {
                            AppLog.logFormatted("preload filter:" + json.optString(""));
                        } else {
                            PreloadedAdItem adItem = new PreloadedAdItem(appId, posId, token, appVersion, json, splashPlacement);
                            if (!TextUtils.isEmpty(adItem.getUniqueKey())) {
                                // A load time already recorded under the same unique key is copied
                                // onto the newly built item.
                                Long time = this.timestamps.get(adItem.getUniqueKey());
                                if (time != null) {
                                    adItem.setLoadedTime(time);
                                }
                            }
                            resultList.add(adItem);
                            // Follow a linked position and collect its items as well.
                            if (!TextUtils.isEmpty(adItem.getTargetPosId()) && !TextUtils.isEmpty(adItem.getTargetKey()) && !posId.equals(adItem.getTargetPosId())) {
                                // The nested call passes adItem as its targetItem, so a matching
                                // entry in the target position can be attached to adItem as its
                                // child. The posId check keeps an item from following a link to
                                // its own position.
                                this.parseAdList(appId, adItem.getTargetPosId(), token, appVersion, adConfig, splashPlacement, adItem);
                            }
                            // An entry becomes the child when its parent position and key equal
                            // the target's position and key. The null check keeps an existing
                            // child from being replaced. The break stops at the first match, so
                            // later entries of this position are not added to the list.
                            if (targetItem != null && targetItem.getChild() == null && adItem.getParentPosId().equals(targetItem.getTargetPosId()) && adItem.getParentKey().equals(targetItem.getTargetKey())) {
                                targetItem.setChild(adItem);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * The 2011008 error is sent only when cached items existed but none survived filtering. An
     * empty cache leads only to the filter report from filterAvailable. fetchAds always returns a
     * list, so allItems is never null.
     */
    public List<PreloadedAdItem> loadAds(String appId, String posId, String token, String appVersion, AdConfig config, SplashPlacement placement) {
        List<PreloadedAdItem> allItems = this.fetchAds(appId, posId, token, appVersion, config, placement);
        List<PreloadedAdItem> availableList = filterAvailable(allItems);
        if (allItems.size() > 0 && availableList.size() <= 0) {
            // requestTime is passed as the event's duration and is 0 until something assigns it.
            PreloadManager.reportError(2011008, new AdRequest().setPosId(posId), this.requestTime);
        }
        return availableList;
    }

    /**
     * The preload start, with the screen orientation, is reported before the environment
     * initialization check runs.
     */
    public void startPreload(AdConfig adConfig, SplashPlacement splashPlacement, String appId, String posId, String token, AdCallback callback, String appVersion, LoadAdParams loadAdParams, int screenOrientation) {
        AdEventSender.reportPreloadStart(1012001, new AdRequest().setPosId(posId), screenOrientation);
        AppEnv.getInstance().checkInit();
        throw null;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /**
     * The parse starts with no target item, so top-level entries are never attached as children.
     */
    public List<PreloadedAdItem> fetchAds(String appId, String posId, String token, String appVersion, AdConfig config, SplashPlacement placement) {
        return this.parseAdList(appId, posId, token, appVersion, config, placement, null);
    }
}
