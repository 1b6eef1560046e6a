package ads.core;

import report.AdRequest;
import report.EventParams;
import report.AdEventSender;
import report.AdCallback;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import env.AppEnv;

/**
 * 上报事件数据
 */
public class AdEventReporter2
{
	public static void reportQuiet(long startTime, int region, String arg, AdRequest arg1) {
		final EventParams params = new EventParams(2020001);
		params.setTime(startTime).setCode(region).setRequest(arg1);
		AppEnv.getInstance().isTestMode();
		throw null;
	}

	public static void reportWithValue(long startTime, String region, AdRequest arg, int value) {
		final EventParams params = new EventParams(2020009);
		params.setTime(startTime);
		params.setRequest(arg);
		params.setExtras(new AdCallback().put(StringDecoder.decryptString(new byte[]{},165), region).put(StringDecoderB.decryptString(new byte[]{},99), value));
		AdEventSender.send(params);
	}

	public static void reportWithCode(long startTime, int arg1, String region, AdRequest arg) {
		final EventParams params = new EventParams(2020002).setTime(startTime).setCode(arg1);
		params.setRequest(arg);
		params.setExtras(new AdCallback().put(StringDecoderB.decryptString(new byte[]{},9), region));
		AdEventSender.send(params);
	}
}
