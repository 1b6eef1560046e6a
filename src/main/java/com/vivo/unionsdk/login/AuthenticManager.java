/*
 * Runs one authentication pass for the host activity and routes SDK commands. authenticate loads
 * the cached account for the activity's package and fills the shared parameter map. When dynamic
 * mode is on, it starts a plugin service client whose connection result arrives in
 * onConnectResult; otherwise it starts the pay flow at once. Either way the flow gets the
 * callback, activity, client key, app id, user id and token held in this singleton. onVerifyOk and
 * onVerifyFailed pass the result to the callback, report it and reset the per-request fields,
 * while sendCommand and checkApkAbility2 pick between the plugin's AIDL service and CommandClient
 * by the same dynamic-mode flag.
 */
package com.vivo.unionsdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PayFlowContext;
import com.vivo.sdkplugin.user.AccountCache;
import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.plugin.AccountState;
import com.vivo.unionsdk.plugin.PluginServiceClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class AuthenticManager implements AccountState.PluginCallback {

	/**
	 * Holder idiom: the instance is built when getInstance first touches this class, so the
	 * Handler below binds to the Looper of that thread.
	 */
	public static class AuthenticManagerHolder{
		static AuthenticManager INSTANCE = new AuthenticManager();
	}

	private String userId;
	private String token;
	private String appId;
	/**
	 * Reused across requests; each fillParams overwrites the same keys, and values can be null
	 * when no cached account exists.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	private AuthenticCallback callback;
	private PluginServiceClient pluginClient;
	private Activity activity;
	private String clientKey;
	/**
	 * Cleared only by the one-second timer in authenticate, never by a verify result.
	 */
	private boolean requesting = false;
	private  Handler handler = new Handler();
	private AuthenticManager(){}

	public static AuthenticManager getInstance(){
		return AuthenticManagerHolder.INSTANCE;
	}

	/**
	 * Returns null when there is no plugin client or it has no bound service yet, so every caller
	 * checks before use.
	 */
	private ExecuteServiceAIDL getService() {
		if (pluginClient != null && pluginClient.getAidlService() != null){
			return pluginClient.getAidlService();
		} else {
			return null;
		}
	}

	/**
	 * 构造参数列表
	 */
	private void fillParams(){
		// appId comes only from setAppId, so that must be called before authenticate or this entry
		// holds null.
		params.put(StringDecoderB.decode(new byte[]{}, 187), appId);
		params.put(StringDecoderB.decode(new byte[]{}, 190), userId);
		params.put(StringDecoderB.decode(new byte[]{}, 193), token);
	}

	/**
	 * Drops the per-request references and clears SdkManager's listeners; the client key, ids,
	 * token and params stay until the next authenticate.
	 */
	private void reset() {
		activity = null;
		pluginClient = null;
		callback = null;
		SdkManager.getInstance().clearCommandListener();
		SdkManager.getInstance().clearPayListener();
	}

	public void onVerifyFailed(int verifyCode){
		String message = StringDecoder.decode(new byte[]{}, 15)+verifyCode;
		LOG.d(StringDecoder.decode(new byte[]{}, 37), message);
		if(callback != null){
			callback.verifyFailed(verifyCode);
		}
		String verifyFailed =String.valueOf(verifyCode);
		PayReporter.reportEvent(activity, StringDecoder.decode(new byte[]{}, 43), new String[]{verifyFailed});
		// Reset runs after the report because it nulls the activity the report uses.
		reset();
	}

	public void onVerifyOk() {
		LOG.d(StringDecoder.decode(new byte[]{}, 58), StringDecoderB.decode(new byte[]{}, 6));
		if(callback != null){
			callback.verifyOk();
		}
		PayReporter.reportEvent(activity, StringDecoder.decode(new byte[]{}, 254), new String[]{StringDecoderB.decode(new byte[]{}, 132)});
		reset();
	}

	public void setAppId(String mAppId) {
		this.appId = mAppId;
	}

	@Override
	public void onConnectResult(int code) {
		// A failed connection drops the client, but the pay flow below still starts for any code.
		if(code != 0){
			pluginClient = null;
		}
		PayFlowContext.create(callback, activity, clientKey, appId, userId, token)
		.start();
	}

	private void loadAccount(String packageName){
		UserAccount account = AccountCache.getInstance().findAccount(packageName);
		if(account != null){
			userId = account.getDisplayName();
			token = account.getToken();
		} else {
			userId = null;
			token = null;
		}
	}
    	
	/**
	 * A second call within one second of the last accepted call is ignored, whether or not the
	 * first has finished; activity must be non-null because its package name is read right after
	 * that check.
	 */
	public void authenticate(AuthenticCallback callback, Activity activity, String clientKey) {
		if(requesting){
			return;
		}
		String message = StringDecoder.decode(new byte[]{}, 74)+activity.getPackageName();
		LOG.d(StringDecoder.decode(new byte[]{}, 93), message);
		// 1秒后允许再次发起验证
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requesting = false;
			}
		}, 1000);
		requesting = true;
		this.callback = callback;
		this.activity = activity;
		this.clientKey = clientKey;
		// Must run before fillParams, which copies the user id and token set here.
		loadAccount(activity.getPackageName());
		fillParams();
		PayReporter.reportEvent(activity, StringDecoder.decode(new byte[]{}, 168), new String[0]);
		initService(activity);
		// Non-null here means dynamic mode started a client, and the flow then starts from
		// onConnectResult instead.
		if(pluginClient == null){
			//服务不可用，直接由sdk处理
			PayFlowContext.create(callback, activity, clientKey, appId, userId, token)
			.start();
		}
	}

	public Map<String, String> getParams() {
		return params;
	}

    private void initService(Context context){
		if(isDynamicEnabled()){
			int version = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 198));
			pluginClient = new PluginServiceClient(context,
					StringDecoder.decode(new byte[]{}, 228), 1, version, this);
			pluginClient.start();
			CommandClient.getInstance().init(context);
		} else {
			pluginClient = null;
		}

	}
    
    private void sendCommandToService(String key, BaseCommand cmd) {
		try {
			// With no bound service the command is dropped without any error.
			if (getService() != null) {
				getService().doCommand(cmd.getCommandKey(), cmd.getJsonArg(), key, 4771);
			}
		} catch (RemoteException e) {
			LOG.i(StringDecoder.decode(new byte[]{}, 213), StringDecoderB.decode(new byte[]{}, 30), e);
		}
    }
    
    /**
     * Returns false both when no service is bound and when the remote call throws.
     */
    private boolean checkApkAbilityOnService(String key){
    	if(getService() != null){
    		try {
				return getService().checkApkAbility(key, null, null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
    	}
		return false;
	}

	public void sendCommand(String key, BaseCommand command) {
		if(isDynamicEnabled()){
			sendCommandToService(key, command);
		} else{
			CommandClient.getInstance().sendCommandToServer(key, command);
		}
	}

    public boolean checkApkAbility2(String key) {
    	if(isDynamicEnabled()) {
    		return checkApkAbilityOnService(key);
    	} else {
    		return CommandClient.getInstance().checkApkAbility(key);
    	}
	}

    public boolean isDynamicEnabled() {
    	return DynamicClientState.getInstance().isEnabled();
    }
}
