/*
 * Captures one reporting event together with fixed SDK identity values, the host app's package,
 * version and channel, and device details at construction. It then serialises them as nested
 * runner, mainapp and device objects plus top-level event fields. toString builds a fresh JSON
 * object on each call, so its output reflects any public field changes made after construction.
 */
package app.report;

import net.NetworkUtils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReport {

    public int level;
    public String runnerType;
    public String runnerId;
    public String runnerVersion;
    public String versionName;
    public String uiVersion;
    public String channel;
    public String packageName;
    public String appVersionCode;
    public String appChannel;
    public int androidVersion;
    public String brand;
    public String model;
    public int network;
    public boolean wifi;
    public String oaid;
    public String eventId;
    public String eventCount;
    public long eventTime;

    /**
     * 初始化上报事件所需的运行器、宿主应用与设备信息。
     */
    public EventReport(Context context, int level, String eventId, String eventCount, String oaid) {
        this.level = level;
        this.eventId = eventId;
        this.eventCount = eventCount;
        // The time is taken once, in epoch milliseconds, so repeated toString calls report the
        // construction time rather than the send time.
        this.eventTime = System.currentTimeMillis();
        this.runnerType = "sdk";
        this.runnerId = "HD_SDK";
        this.runnerVersion = "310";
        this.versionName = "3.10.20221108.release";
        this.uiVersion = "310";
        this.channel = "HD_A1019";
        this.packageName = context.getPackageName();
        try {
            // This stores the integer version code, not the version name. Any failure of the
            // package lookup stores the string 0 instead of aborting construction.
            this.appVersionCode = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Throwable t) {
            this.appVersionCode = "0";
        }
        // The host app channel is copied from the SDK channel rather than read from the package.
        this.appChannel = this.channel;
        this.androidVersion = Build.VERSION.SDK_INT;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        // network is not assigned by this constructor and keeps its default 0 until set through
        // the public field; only wifi is derived from the context.
        this.wifi = NetworkUtils.isWifi(context);
        this.oaid = oaid;
    }

    /**
     * 将事件信息写入给定的 JSON 对象。
     */
    public void fillJson(JSONObject json) throws JSONException {
        json.put("level", level);
        JSONObject runner = new JSONObject();
        runner.put("type", runnerType);
        runner.put("id", runnerId);
        runner.put("version", runnerVersion);
        runner.put("channel", channel);
        runner.put("version_name", versionName);
        runner.put("ui_version", uiVersion);
        json.put("runner", runner);
        JSONObject mainapp = new JSONObject();
        mainapp.put("pkg", packageName);
        mainapp.put("version", appVersionCode);
        mainapp.put("channel", appChannel);
        json.put("mainapp", mainapp);
        JSONObject device = new JSONObject();
        device.put("andver", androidVersion);
        // With a null oaid, put removes the key, so the device object then has no oaid entry.
        device.put("oaid", oaid);
        device.put("brand", brand);
        device.put("model", model);
        device.put("net", network);
        device.put("iswifi", wifi);
        json.put("device", device);
        json.put("eid", eventId);
        json.put("ecnt", eventCount);
        json.put("etime", eventTime);
        // retry is always written as 0 for an event serialised here.
        json.put("retry", 0);
    }

    /**
     * Any exception from fillJson is swallowed. Because each nested object is attached only after
     * it is complete, a failure while building device leaves just level, runner and mainapp in the
     * text.
     */
    @Override
    /**
     * 返回事件的 JSON 文本；写入出错时返回已写入的部分。
     */
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            fillJson(json);
        } catch (Throwable t) {
        }
        return json.toString();
    }
}
