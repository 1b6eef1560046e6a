/*
 * Each public method names an event and passes its fields to send, which builds the URL and hands
 * the request to ThreadPool. Fields are given as alternating name and value arguments. Click
 * reports put the tap coordinates from click(area) first, combined through join. The ad's adId and
 * reqId are added whenever a model is given, so reportVideoEvent, which passes null, carries only
 * its own fields.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadPool;

/**
 * Ad event reports: each report is one GET to the SDK's report address (UrlConfig.REPORT_URL) with
 * the event, the ad's id and request id, and the event's own fields as query parameters. Without
 * a report address the report is logged and dropped.
 */
public class AdReportUtil {
    private static final String TAG = "AdReportUtil";

    // Sends one report; keysAndValues alternate name, value.
    static void send(String event, AdModel adModel, Object... keysAndValues) {
        String base = UrlConfig.REPORT_URL;
        // Checked before any URL is built, so nothing is queued when the address is empty.
        if (TextUtils.isEmpty(base)) {
            LogUtil.warn(TAG, "no report address, dropped " + event);
            return;
        }
        Uri.Builder builder = Uri.parse(base).buildUpon().appendQueryParameter("event", event);
        // A null model only omits adId and reqId; the rest of the report is still sent.
        if (adModel != null) {
            builder.appendQueryParameter("adId", adModel.getAdId());
            builder.appendQueryParameter("reqId", adModel.getRequestId());
        }
        // Walks the arguments in pairs. The i + 1 < length test drops a trailing name that has no
        // value, and a null value skips its pair, so ("source", null) adds nothing. Example:
        // send("skip", ad, "source", "feed") for an ad with id A and request id R yields the
        // report address plus event=skip&adId=A&reqId=R&source=feed.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value != null) {
                // Names and values go through String.valueOf, so true becomes "true" and 12.5
                // becomes "12.5"; Uri.Builder then percent-encodes them.
                builder.appendQueryParameter(String.valueOf(keysAndValues[i]), String.valueOf(value));
            }
        }
        // The URL is built on the calling thread; only the ErrorReporter.send call is handed to
        // ThreadPool.execute.
        final String url = builder.build().toString();
        ThreadPool.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                com.vivo.mobilead.manager.ErrorReporter.send(url);
            }
        });
    }

    /**
     * Turns a tap area into seven name-value pairs: rawX, rawY, x, y, viewX, viewY and area. A
     * null area adds none, and the report still goes out without coordinates.
     */
    private static Object[] click(AdClickArea area) {
        if (area == null) {
            return new Object[0];
        }
        return new Object[]{"rawX", area.rawX, "rawY", area.rawY, "x", area.x, "y", area.y,
                "viewX", area.viewX, "viewY", area.viewY, "area", area.area};
    }

    /**
     * Concatenates a then b in order, so the click fields come before the event's own fields in
     * the query string.
     */
    private static Object[] join(Object[] a, Object... b) {
        Object[] all = new Object[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    public static void report(AdModel adModel, String reason, String source) {
        send("dislike", adModel, "reason", reason, "source", source);
    }

    /**
     * Both reportClick overloads send the click event. This one carries only the source; the other
     * adds tap coordinates, URL, SDK version, extra, button count and trace id.
     */
    public static void reportClick(AdModel adModel, String source) {
        send("click", adModel, "source", source);
    }

    public static void reportClick(AdModel adModel, AdClickArea area, String url, String version, String extra,
                                   int buttonCount, String traceId) {
        send("click", adModel, join(click(area), "url", url, "sdkVersion", version, "extra", extra,
                "buttons", buttonCount, "traceId", traceId));
    }

    public static void reportPanelClick(AdModel adModel, int position, AdClickArea area, String version,
                                        boolean autoDownload, String url, int buttonCount) {
        send("panel_click", adModel, join(click(area), "position", position, "sdkVersion", version,
                "autoDownload", autoDownload, "url", url, "buttons", buttonCount));
    }

    public static void reportFiveElementClick(AdModel adModel, String source) {
        send("five_element_click", adModel, "source", source);
    }

    /**
     * SmartH5View calls this once per failed load, passing its from value as scene and the WebView
     * error code as type.
     */
    public static void reportWebError(AdModel adModel, String source, int scene, int type) {
        send("web_error", adModel, "source", source, "scene", scene, "type", type);
    }

    public static void reportDialogOpen(AdModel adModel, String source) {
        send("dialog_open", adModel, "source", source);
    }

    public static void reportSkip(AdModel adModel, String source) {
        send("skip", adModel, "source", source);
    }

    /**
     * The event name comes from the caller, so this can send any event with just source and extra.
     */
    public static void reportEvent(AdModel adModel, String event, String source, String extra) {
        send(event, adModel, "source", source, "extra", extra);
    }

    /**
     * No ad model is given here, so the report has no adId or reqId; bidding is sent as true or
     * false.
     */
    public static void reportVideoEvent(String event, String sdkSource, String posId, String token, String extra,
                                        int type, boolean bidding) {
        send(event, null, "sdkSource", sdkSource, "posId", posId, "token", token, "extra", extra, "type", type,
                "bidding", bidding);
    }

    /**
     * requestId is a separate query field from the model's reqId, and both are sent when present.
     */
    public static void reportVideoError(AdModel adModel, int type, String source, String requestId) {
        send("video_error", adModel, "type", type, "source", source, "requestId", requestId);
    }

    public static void reportVideoStart(AdModel adModel, String source, String requestId, String version) {
        send("video_start", adModel, "source", source, "requestId", requestId, "sdkVersion", version);
    }

    public static void reportVideoBuffering(AdModel adModel, String source, String requestId, String version,
                                            long position, String videoUrl) {
        send("video_buffering", adModel, "source", source, "requestId", requestId, "sdkVersion", version,
                "position", position, "videoUrl", videoUrl);
    }

    public static void reportVideoComplete(AdModel adModel, int position, int duration, int type, String source,
                                           String requestId) {
        send("video_complete", adModel, "position", position, "duration", duration, "type", type,
                "source", source, "requestId", requestId);
    }

    /**
     * The doubles are written by String.valueOf, so a duration of 3 is sent as 3.0.
     */
    public static void reportActionData(AdModel adModel, String source, double position, double duration,
                                        double maxPlayed) {
        send("action_data", adModel, "source", source, "position", position, "duration", duration,
                "maxPlayed", maxPlayed);
    }

    public static void reportExposure(AdModel adModel, String source, String requestId, String version, int type,
                                      String reportId, int playCount) {
        send("exposure", adModel, "source", source, "requestId", requestId, "sdkVersion", version, "type", type,
                "reportId", reportId, "playCount", playCount);
    }

    public static void reportShowStart(AdModel adModel, String source, String requestId, String version, int type,
                                       String reportId) {
        send("show_start", adModel, "source", source, "requestId", requestId, "sdkVersion", version, "type", type,
                "reportId", reportId);
    }

    public static void reportShow(AdModel adModel, String source, String requestId, String version, int type,
                                  String reportId, int position) {
        send("show", adModel, "source", source, "requestId", requestId, "sdkVersion", version, "type", type,
                "reportId", reportId, "position", position);
    }

    /**
     * reportClose and reportCloseWithInfo share the close event name. The second adds percent,
     * extraType and extra, leaving out a null percent or extra.
     */
    public static void reportClose(AdModel adModel, String source, String requestId, int type, int position,
                                   int reason) {
        send("close", adModel, "source", source, "requestId", requestId, "type", type, "position", position,
                "reason", reason);
    }

    public static void reportCloseWithInfo(AdModel adModel, String source, String requestId, int type, int position,
                                           int reason, String percent, int extraType, String extra) {
        send("close", adModel, "source", source, "requestId", requestId, "type", type, "position", position,
                "reason", reason, "percent", percent, "extraType", extraType, "extra", extra);
    }

    public static void reportVideoPlay(AdModel adModel, int scene, String source, String token, int playStatus,
                                       long position, long duration, int playType, String reason, String extra) {
        send("video_play", adModel, "scene", scene, "source", source, "token", token, "status", playStatus,
                "position", position, "duration", duration, "playType", playType, "reason", reason, "extra", extra);
    }

    /**
     * The download reports share the requestId field and differ only in event name and the numeric
     * codes they carry.
     */
    public static void reportDownloadStart(AdModel adModel, String requestId) {
        send("download_start", adModel, "requestId", requestId);
    }

    public static void reportDownloadResume(AdModel adModel, int code, String requestId) {
        send("download_resume", adModel, "code", code, "requestId", requestId);
    }

    public static void reportDownloadShow(AdModel adModel, int code, int flag, String requestId) {
        send("download_show", adModel, "code", code, "flag", flag, "requestId", requestId);
    }

    public static void reportDownloadResult(AdModel adModel, int result, int error, String requestId) {
        send("download_result", adModel, "result", result, "error", error, "requestId", requestId);
    }

    /**
     * Sends only the event, adId and reqId.
     */
    public static void reportInstallStart(AdModel adModel) {
        send("install_start", adModel);
    }

    public static void reportInstallCheck(AdModel adModel, int installed) {
        send("install_check", adModel, "installed", installed);
    }

    public static void reportInstallState(AdModel adModel, int state) {
        send("install_state", adModel, "state", state);
    }
}
