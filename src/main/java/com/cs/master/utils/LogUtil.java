/*
 * Thin wrappers over android.util.Log at info, debug and error level, with no switch to silence
 * them. For author x, tag T and message m, the three-argument forms log "x:m" under T.
 */
package com.cs.master.utils;

import android.util.Log;

/**
 * 日志工具：单参数的写到 SDK 的标签下，三参数的写到给定标签下并带上作者
 */
public class LogUtil {

	private static final String TAG = "CSMasterSDK";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void d(String author, String tag, String msg) {
		Log.d(tag, author + ":" + msg);
	}

	public static void e(String author, String tag, String msg) {
		Log.e(tag, author + ":" + msg);
	}
}
