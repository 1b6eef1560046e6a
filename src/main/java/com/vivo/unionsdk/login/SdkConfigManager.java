/*
 * Holds the SDK's startup settings and decides whether the SDK counts as enabled. init stores the
 * context, key and config. start needs init first, and it passes them to SdkManager.initSdk,
 * reports a startup event and marks the manager started. checkEnabled reads a channel flag chosen
 * by device type, and resolveEnabled lets the started flag turn a false result true on non-vivo
 * devices.
 */
package com.vivo.unionsdk.login;

import android.content.Context;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class SdkConfigManager {
	public static class SdkConfigHolder{
		public static SdkConfigManager INSTANCE = new SdkConfigManager();
	}
	private boolean started = false;
	private Context appContext;
	private String appKey;
	private VivoConfigInfo configInfo;
	private SdkConfigManager(){}

	public static SdkConfigManager getInstance(){
		return SdkConfigHolder.INSTANCE;
	}

	public void init(Context context, String appKey, VivoConfigInfo configInfo){
		this.appContext = context.getApplicationContext();
		this.appKey = appKey;
		this.configInfo = configInfo;
	}

	public void start(){
		started = true;
		LOG.d(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 150));
		SdkManager.getInstance().initSdk(appContext, appKey, configInfo);

		HashMap<String,String> extInfo = new HashMap<String, String>();  
		extInfo.put(StringDecoder.decode(new byte[]{}, 19), StringDecoderB.decode(new byte[]{}, 128));
		PayReporter.reportData(extInfo, appContext, 1, appContext.getPackageName(), null);

	}
	
	/**
	 * Example: on a non-vivo device with superResult false, the result is false before start runs
	 * and true after it.
	 */
	public boolean resolveEnabled(boolean superResult){
		// 非vivo机型且未启用时，取决于是否已启动
		if(Helpers.isVivoMobile() || superResult){
			return superResult;
		}
		return started;
	}

	public boolean checkEnabled(Context context, int gameAppType){
		boolean result;
		if(Helpers.isVivoMobile()){
			result = ChannelStore.getInstance(context).isEnabled(StringDecoderB.decode(new byte[]{}, 144));
		}else{
			// On other devices the result is the inverse of a different channel flag.
			result = !ChannelStore.getInstance(context).isEnabled(StringDecoderB.decode(new byte[]{}, 72));
		}
		String message = StringDecoderB.decode(new byte[]{}, 200)+Helpers.isVivoMobile()+StringDecoderB.decode(new byte[]{}, 118)+result;
		LOG.d(StringDecoderB.decode(new byte[]{}, 213), message);
		// This forced false can still become true through resolveEnabled on a non-vivo device
		// after start.
		if(gameAppType == 2){
			result = false;
		}
		return SdkConfigManager.getInstance().resolveEnabled(result);
	}
}
