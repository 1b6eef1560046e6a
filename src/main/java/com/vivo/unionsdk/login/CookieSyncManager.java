/*
 * Restores a saved account's cookies into the WebView cookie store and saves them back encrypted.
 * encryptCookies stores a cookie string encrypted under the account's display name and records
 * that name as the last account. syncCookies finds the current account, falling back to that last
 * name, decrypts its stored string, splits it into name and value pairs with parseCookies and
 * writes each pair to CookieManager. The application context in a static field is set by
 * getInstance(Context) and used by every method, so that call must come first.
 */
package com.vivo.unionsdk.login;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class CookieSyncManager {

	public static final class CookieSyncHolder{
		private static final CookieSyncManager INSTANCE = new CookieSyncManager();
		public static CookieSyncManager getInstance(){
			return INSTANCE;
		}
	}
	
	/**
	 * Overwritten on each getInstance call, and it holds the application context rather than the
	 * context passed in.
	 */
	private static Context appContext; 
	
	private CookieSyncManager(){
	}
	
	public static CookieSyncManager getInstance(Context context){
		appContext = context.getApplicationContext();
		return CookieSyncHolder.getInstance();
	}
	
	/**
	 * Empty input yields an empty map. Pieces that are empty or do not split into exactly two
	 * parts are skipped, keys are trimmed but values are not, and a repeated key keeps its last
	 * value.
	 */
	private static Map<String, String> parseCookies(String cookies){
		Map<String, String> cookieMap = new HashMap<String, String>();
		if(TextUtils.isEmpty(cookies)){
			return cookieMap;
		}
		String[] cookiesSplit = cookies.split(StringDecoder.decode(new byte[]{}, 27));
		for(String cookie : cookiesSplit){
			if(TextUtils.isEmpty(cookie)){
				continue;
			}
			String[] cookieSplit = cookie.split(StringDecoderB.decode(new byte[]{}, 41));
			if(cookieSplit.length != 2){
				continue;
			}
			cookieMap.put(cookieSplit[0].trim(), cookieSplit[1]);
		}
		return cookieMap;
	}
	
	public boolean encryptCookies(UserAccount account, String cookies){
		String accountUid = null;
		if(account != null){
			accountUid = account.getDisplayName();
		}
		boolean ok = false;
		if(!TextUtils.isEmpty(accountUid) && !TextUtils.isEmpty(cookies)){
			try {
				boolean encrypted = CookieEncryptUtil.encrypt(appContext, accountUid, cookies);
				// The last account is recorded even when encrypt returns false.
				CookieEncryptUtil.updateLastAccount(appContext, accountUid);
				ok = encrypted;
			} catch (Exception e) {
				String message = StringDecoder.decode(new byte[]{}, 131) + e.toString();
				LOG.i(StringDecoder.decode(new byte[]{}, 163), message);
			}
		}
		return ok;
	}
	
	public void syncCookies(ResultCallback callback){
		if(callback == null){
			return;
		}
		UserAccount account = CookieHelper.parseOrderInfo(StringDecoderB.decode(new byte[]{}, 194));
		String accountUid = null;
		if(account != null){
			accountUid = account.getDisplayName();
			// Only a found account with an empty name falls back to the last saved account; with
			// no account at all accountUid stays null.
			if(TextUtils.isEmpty(accountUid)){
				accountUid = CookieEncryptUtil.getLastAccount(appContext);
				String message = StringDecoderB.decode(new byte[]{}, 237) + accountUid;
				LOG.i(StringDecoderB.decode(new byte[]{}, 154), message);
				AccountManager.getInstance().reportResult(accountUid);
			}
		}
		// onComplete runs exactly once on every path past the null check: on this early return, or
		// otherwise in the finally block.
		if(TextUtils.isEmpty(accountUid)){
			LOG.i(StringDecoderB.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 106));
			callback.onComplete();
			return;
		}
		
		try {
			String textCookie = CookieEncryptUtil.decrypt(appContext, accountUid);
			if(!TextUtils.isEmpty(textCookie)){
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				Map<String, String> cookies = parseCookies(textCookie);
				for(Map.Entry<String, String> cookie : cookies.entrySet()){
					CookieManager.getInstance().setCookie(StringDecoder.decode(new byte[]{}, 119), cookie.getKey() + StringDecoder.decode(new byte[]{}, 224) + cookie.getValue());
				}
				// flush writes the cookies set above to persistent storage.
				CookieManager.getInstance().flush();
			}
		} catch (Exception e) {
			String msg = StringDecoder.decode(new byte[]{}, 175) + e.toString();
			LOG.e(StringDecoderB.decode(new byte[]{}, 193), msg);
		} finally {
			callback.onComplete();
		}
	}
	
	public String getLastAccount(){
		return CookieEncryptUtil.getLastAccount(appContext);
	}

}
