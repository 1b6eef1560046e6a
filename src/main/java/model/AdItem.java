/*
 * Holds one ad as public mutable fields with plain getters and setters, none of which check or
 * transform a value. Loaders fill the fields, readers take the placement, config and URLs, and
 * handleClick opens the landing URL through the app context. The package name lives in a nested
 * AppInfo that setPackageName creates on first use.
 */
package model;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ads.config.AdConfig;
import ads.model.AdPlacement;

import app.ad.AdVideoInfo;

import env.AppEnv;

/**
 * One ad as the SDK holds it: what the server sent for it, where it is placed, and the key its
 * per-ad services are registered under.
 */
public class AdItem {
    public int key;
    public String id;
    public String adSpaceId;
    public AdPlacement placement;
    public AdConfig config;
    public int type;
    public int subType;
    /** Minutes the ad may stay cached; 0 when the server gives none. */
    public int ttl;
    /** Wall-clock time the ad was loaded, -1 when unknown. */
    public long timestamp = -1;
    public String title;
    public String description;
    public String category;
    public String imageUrl;
    public String iconUrl;
    public String landingUrl;
    public String exposeUrl;
    public String resultUrl;
    public String message;
    public String locale;
    public AppInfo appInfo;
    public AdVideoInfo videoInfo;
    public boolean handleExpiry;

    /** The app an ad installs or opens. */
    public static class AppInfo {
        public String packageName;

        public String getPackageName() {
            return packageName;
        }
    }

    public int getKey() {
        return key;
    }

    public String getId() {
        return id;
    }

    public void setAdId(String id) {
        this.id = id;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public AdPlacement getPlacement() {
        return placement;
    }

    public AdConfig getConfig() {
        return config;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public int getTtl() {
        return ttl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Only a positive time counts as known, so the default -1 and a stored 0 both read as unknown.
     */
    public boolean hasTimestamp() {
        return timestamp > 0;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns the landing URL that setLandingUrl stores; there is no separate target field.
     */
    public String getTargetUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getExposeUrl() {
        return exposeUrl;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getLocale() {
        return locale;
    }

    public boolean hasAppInfo() {
        // A missing AppInfo and an empty or null package name both count as no app, so
        // setPackageName("") still leaves this false.
        return appInfo != null && !TextUtils.isEmpty(appInfo.packageName);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setPackageName(String packageName) {
        // Created on first use so a caller can set the package name without building an AppInfo
        // itself.
        if (appInfo == null) {
            appInfo = new AppInfo();
        }
        appInfo.packageName = packageName;
    }

    public AdVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean shouldHandleExpiry() {
        return handleExpiry;
    }

    /** Opens the ad's landing page. */
    public void handleClick() {
        // The landing URL must be set before a click is handled.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
        // NEW_TASK lets the start work when the context from AppEnv is not an activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppEnv.getInstance().getContext().startActivity(intent);
    }
}
