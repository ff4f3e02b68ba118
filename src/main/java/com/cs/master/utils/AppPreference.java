/*
 * Stores the SDK's login, token, account and device settings in one private SharedPreferences file
 * named by PERFERENCE_NAME. Every caller goes through getInstance, which keeps one shared instance
 * and rebinds the static preferences to the given context on each call. The typed getters and
 * setters each read or write one fixed key through the generic put and get methods, and each write
 * commits before returning. Token data is kept as a login time plus separate expires and
 * expires-in values.
 */
package com.cs.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置.
 */
public class AppPreference {
	private static AppPreference appConfigPreference = null;
	/**
	 * Set by getInstance, so every put and get works against the context passed to the most recent
	 * getInstance call.
	 */
	private static SharedPreferences preferences = null;
	/**
	 * Lock object used while creating the shared instance.
	 */
	private static Object[] objects = new Object[0];

	private static final String PERFERENCE_NAME = "csmasterSDK";
	private static final String ACCESS_TOKEN = "accessToken";
	private static final String USERNAME = "userName";
	private static final String ACCESS_TOKEN_REFLASH = "accessTokenReflash";
	private static final String TOKEN_EXPIRES = "tokenExpires";
	private static final String TOKEN_EXPIRES_IN = "tokenExpiresIn";
	private static final String LOGIN_SYSTEM_TIME = "loginSystemTime";
	private static final String TOKEN_REFLASH_EXPIRES = "reflashTokenExpires";
	private static final String TOKEN_REFLASH_EXPIRES_IN = "reflashTokenExpiresIn";
	private static final String PLATFORM_ID = "platformId";
	private static final String NEED_ACTIVATION = "needActivation";
	private static final String CRASH_INFO = "crashHandler";
	private static final String SERVERID = "serverId";
	private static final String LOGIN_OTHER_DEVICE = "loginOtherDevice";
	private static final String ACCOUNT = "account";
	private static final String UID = "uid";

	/**
	 * Creates the shared instance when none exists yet, then rebinds preferences to the given
	 * context on every call; a null context throws NullPointerException.
	 */
	public static AppPreference getInstance(Context context) {
		if (appConfigPreference == null) {
			synchronized (objects) {
				appConfigPreference = new AppPreference();
			}
		}
		preferences = context.getSharedPreferences(PERFERENCE_NAME,
				Context.MODE_PRIVATE);
		return appConfigPreference;
	}

	public void putLong(String key, long values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, values);
		// commit writes synchronously, and its success result is dropped.
		editor.commit();
	}

	public long getLong(String key, long defaultValues) {
		return preferences.getLong(key, defaultValues);
	}

	/**
	 * In this Long overload the value is unboxed, so null throws NullPointerException.
	 */
	public void putLong(String key, Long values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, values);
		editor.commit();
	}


	public void putString(String key, String values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, values);
		editor.commit();
	}

	public String getString(String key, String defaultValues) {
		return preferences.getString(key, defaultValues);
	}

	public boolean getBoolean(String key, boolean defaultValues) {
		return preferences.getBoolean(key, defaultValues);
	}

	public void putBoolean(String key, boolean values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, values);
		editor.commit();
	}

	public void setAccessToken(String accessToken) {
		putString(ACCESS_TOKEN, accessToken);
	}

	public String getAccessToken() {
		// String getters return an empty string when the key was never set. The exceptions are
		// account, server id and UID, which return "-".
		return getString(ACCESS_TOKEN, "");
	}

	public void setReflashAccessToken(String values) {
		putString(ACCESS_TOKEN_REFLASH, values);
	}

	public String getReflashAccessToken() {
		return getString(ACCESS_TOKEN_REFLASH, "");
	}
	
	public void setAccount(String values) {
		putString(ACCOUNT, values);
	}

	public String getAccount() {
		return getString(ACCOUNT, "-");
	}
	
	public void setUID(String values) {
		putString(UID, values);
	}

	public String getServerId() {
		return getString(SERVERID, "-");
	}
	
	public void setServerId(String values) {
		putString(SERVERID, values);
	}
	
	public String getUID() {
		return getString(UID, "-");
	}
	
	/**
	 * The long token and login-time getters return 0 when no value has been stored.
	 */
	public void setTokenExpires(long values) {
		putLong(TOKEN_EXPIRES, values);
	}

	public long getTokenExpires() {
		return getLong(TOKEN_EXPIRES, 0);
	}

	public void setTokenExpiresIn(long values) {
		putLong(TOKEN_EXPIRES_IN, values);
	}

	public long getTokenExpiresIn() {
		return getLong(TOKEN_EXPIRES_IN, 0);
	}

	public void setLoginSystemTime(long values) {
		putLong(LOGIN_SYSTEM_TIME, values);
	}

	public long getLoginSystemTime() {
		return getLong(LOGIN_SYSTEM_TIME, 0);
	}

	public void setReflashTokenExpires(long values) {
		putLong(TOKEN_REFLASH_EXPIRES, values);
	}

	public long getReflashTokenExpires() {
		return getLong(TOKEN_REFLASH_EXPIRES, 0);
	}

	public void setReflashTokenExpiresIn(long values) {
		putLong(TOKEN_REFLASH_EXPIRES_IN, values);
	}

	public long getReflashTokenExpiresIn() {
		return getLong(TOKEN_REFLASH_EXPIRES_IN, 0);
	}
	
	public void setPlatformId(String values) {
		putString(PLATFORM_ID,values);
	}

	public String getPlatformId() {
		return getString(PLATFORM_ID, "");
	}
	
	/**
	 * Returns true until setNeedActivation stores a value.
	 */
	public boolean isNeedActivation() {
		return this.getBoolean(NEED_ACTIVATION, true);
	}
	
	public void setNeedActivation(boolean isNeed) {
		this.putBoolean(NEED_ACTIVATION, isNeed);
	}
	
	public void setCrashInfo(String crashInfo){
		 putString(CRASH_INFO,crashInfo);
	}
	
	public String getCrashInfo(){
		return getString(CRASH_INFO,"");
	}
	
	public void setUserName(String userName){
		putString(USERNAME,userName);
	}
	
	public String getUserName(){
		return getString(USERNAME,"");
	}
	
	/**
	 * Returns false until setLoginOtherDevice stores a value.
	 */
	public boolean isLoginOtherDevice() {
		return this.getBoolean(LOGIN_OTHER_DEVICE, false);
	}
	
	public void setLoginOtherDevice(boolean b){
		this.putBoolean(LOGIN_OTHER_DEVICE, b);
	}
}
