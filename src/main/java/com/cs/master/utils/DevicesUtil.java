/*
 * Collects device facts for reports: model, maker, OS release, screen size, carrier, network type,
 * IMEI and a per-install id. Each call asks the system afresh, except getDeviceUUID, which keeps
 * its value in AppPreference.
 */
package com.cs.master.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 设备信息工具
 */
public class DevicesUtil {

	private static final String DEVICE_UUID = "deviceUUID";

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getMobileManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 分辨率，如 720x1280
	 */
	public static String getDisplay(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width comes first, in pixels, taken from the resources' current display metrics.
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	/**
	 * 运营商：1 移动，2 联通，3 电信，0 其他或无卡
	 */
	public static int getCarrierType(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager.getSimOperator();
		// An empty operator, as with no SIM, maps to 0.
		if (TextUtils.isEmpty(operator)) {
			return 0;
		}
		// The operator code from getSimOperator is matched exactly against three fixed lists; any
		// code not listed gives 0.
		switch (operator) {
			case "46000":
			case "46002":
			case "46004":
			case "46007":
			case "46008":
				return 1;
			case "46001":
			case "46006":
			case "46009":
				return 2;
			case "46003":
			case "46005":
			case "46011":
				return 3;
			default:
				return 0;
		}
	}

	/**
	 * 当前网络：wifi、mobile 或 none
	 */
	public static String buildNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/**
	 * IMEI；没有 READ_PHONE_STATE 权限时抛出 SecurityException
	 */
	public static String getIMEI(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getDeviceId();
	}

	/**
	 * 第一次调用时生成的 UUID，保存在 AppPreference 中
	 */
	public static String getDeviceUUID(Context context) {
		AppPreference preference = AppPreference.getInstance(context);
		String uuid = preference.getString(DEVICE_UUID, "");
		// The first call generates and stores the id; later calls return the stored one for as
		// long as the preference is kept.
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			preference.putString(DEVICE_UUID, uuid);
		}
		return uuid;
	}
}
