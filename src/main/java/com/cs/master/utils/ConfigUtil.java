/*
 * Reads assets/sdk.properties anew on every call; nothing is cached, so each getter reopens the
 * asset. loadConfig copies only the requested keys into a config object and sets error code -1
 * when the file can't be read. The single-value getters return "" when the file or the key is
 * missing.
 */
package com.cs.master.utils;

import android.content.Context;

import com.cs.master.entity.CSMasterSDKConfigInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets/sdk.properties：游戏id、渠道号与子渠道的配置
 */
public class ConfigUtil {

	private static final String CONFIG_FILE = "sdk.properties";
	private static final String KEY_GAME_ID = "appgame_app_id";
	private static final String KEY_CHANNEL_ID = "channel_id";

	/**
	 * 加载框架配置；文件读不到时错误码为 -1
	 * @param keys 子渠道需要的配置名
	 */
	public static CSMasterSDKConfigInfo loadConfig(Context context, String[] keys) {
		CSMasterSDKConfigInfo configInfo = new CSMasterSDKConfigInfo();
		Properties properties = load(context);
		if (properties == null) {
			configInfo.setErrorCode(-1);
			return configInfo;
		}
		for (String key : keys) {
			// A key that is absent from the file is stored as null, unlike getProperty below,
			// which falls back to "".
			configInfo.put(key, properties.getProperty(key));
		}
		return configInfo;
	}

	public static String getAppgameAppId(Context context) {
		return getProperty(context, KEY_GAME_ID);
	}

	/**
	 * 渠道号，作为 referer 上传
	 */
	public static String getChannelId(Context context) {
		return getProperty(context, KEY_CHANNEL_ID);
	}

	private static String getProperty(Context context, String key) {
		Properties properties = load(context);
		return properties == null ? "" : properties.getProperty(key, "");
	}

	/**
	 * Logs the IOException and returns null, which both callers check for.
	 */
	private static Properties load(Context context) {
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			Properties properties = new Properties();
			properties.load(in);
			return properties;
		} catch (IOException e) {
			LogUtil.e("读取" + CONFIG_FILE + "失败:" + e);
			return null;
		}
	}
}
