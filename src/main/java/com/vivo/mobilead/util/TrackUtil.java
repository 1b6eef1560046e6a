/*
 * Each method forwards to AdReportUtil.send with the kind "track", the ad, and then the field
 * names and values as alternating arguments. The event always goes under the field name "type",
 * whichever overload is called.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdReportInfo;

/**
 * Ad tracks (show, click, video and page events) go out as reports of the "track" kind, with the
 * event and its fields.
 */
public class TrackUtil {

    public static void track(AdModel adModel, String event, String source, String extra) {
        AdReportUtil.send("track", adModel, "type", event, "source", source, "extra", extra);
    }

    public static void track(AdModel adModel, int from, String source, String event, String data, String extra,
                             String traceId) {
        // The pairs are listed in the same order as this overload's parameters, with the event
        // placed after source.
        AdReportUtil.send("track", adModel, "from", from, "source", source, "type", event, "data", data,
                "extra", extra, "traceId", traceId);
    }

    public static void trackExposure(AdModel adModel, String event, int left, int top, int right, int bottom,
                                     String source, String extra) {
        // The four edges are joined into one comma-separated field. For example, 10, 20, 110 and
        // 220 become "10,20,110,220".
        AdReportUtil.send("track", adModel, "type", event, "bounds", left + "," + top + "," + right + "," + bottom,
                "source", source, "extra", extra);
    }

    public static void trackClick(AdModel adModel, String event, int rawX, int rawY, int x, int y, int upRawX,
                                  int upRawY, int upX, int upY, AdReportInfo reportInfo, String source,
                                  String trackExtra, String extra) {
        // Each coordinate goes under its own parameter's name, in declaration order, followed by
        // source, trackExtra and extra.
        AdReportUtil.send("track", adModel, "type", event, "rawX", rawX, "rawY", rawY, "x", x, "y", y,
                "upRawX", upRawX, "upRawY", upRawY, "upX", upX, "upY", upY, "source", source,
                "trackExtra", trackExtra, "extra", extra);
    }
}
