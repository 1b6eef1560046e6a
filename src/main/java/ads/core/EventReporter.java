/*
 * Static wrappers that build report events and pass them to AdEventSender. The AdRequest-based
 * methods wrap a request and a duration in an EventParams under a fixed event id; reportWithParams
 * also sets a status code under id 2300005. The int-based methods call the five-argument send,
 * with the event code first, a null request, the caller's ints in the third or fourth slot, and an
 * optional AdCallback last.
 */
package ads.core;

import report.AdRequest;
import report.AdCallback;
import report.EventParams;
import report.AdEventSender;

/**
 * 事件上报工具类
 * 提供简化的事件埋点能力
 */
public class EventReporter
{
	public static void reportEvent2300004(AdRequest source, long duration)
	{
		reportEvent(2300004, source, duration);
	}

	public static void reportEvent2300002(AdRequest source, long duration)
	{
		reportEvent(2300002, source, duration);
	}

	public static void reportEvent2300006(AdRequest source, long duration)
	{
		reportEvent(2300006, source, duration);
	}

	public static void reportEvent2300003(AdRequest source, long duration)
	{
		reportEvent(2300003, source, duration);
	}

	public static void reportWithParams(AdRequest source, long status, long duration){
		EventParams var = new EventParams(2300005);
		var.setRequest(source);
		// The cast keeps only the low 32 bits of status, e.g. 4294967297L becomes 1.
		var.setCode((int)status);
		var.setTime(duration);
		AdEventSender.send(var);
	}

	public static void reportEvent(int eventId, AdRequest source, long duration){
		EventParams var = new EventParams(eventId);
		var.setRequest(source);
		var.setTime(duration);
		AdEventSender.send(var);
	}

	/**
	 * 上报带状态码的事件
	 *
	 * @param eventCode 事件码（如 9130064）
	 * @param status    状态值
	 */
	public static void reportWithCode(int eventCode, int status) {
		// reportWithCode and reportWithParam both put the value in the fourth slot, so report(x)
		// and reportSingle(x) send the same thing.
		AdEventSender.send(eventCode, null, null, status, null);
	}

	/**
	 * 快速上报事件（状态值为 0）
	 *
	 * @param eventCode 事件码
	 */
	public static void report(int eventCode) {
		reportWithCode(eventCode, 0);
	}

	public static void reportTriple(int eventType, int zoneId, int adId) {
		// zoneId goes in the third slot and adId in the fourth, the same layout reportWithListener
		// uses before adding its callback.
		AdEventSender.send(eventType, null, zoneId, adId, null);
	}

	public static void reportPair(int eventType, int param) {
		// Unlike reportWithParam, the single value goes in the third slot here.
		AdEventSender.send(eventType, null, param, null, null);
	}

	public static void reportWithListener(int eventType, int zoneId, int adId, AdCallback listener) {
		AdEventSender.send(eventType, null, zoneId, adId, listener);
	}

	public static void reportSingle(int eventType) {
		reportWithParam(eventType, 0);
	}

	public static void reportWithParam(int eventType, int param) {
		AdEventSender.send(eventType, null, null, param, null);
	}
}
