/*
 * After init registers it as the default handler, an uncaught exception on any thread is logged,
 * its stack trace is saved through AppPreference and the trace is sent as a crash log through
 * CSMasterLogTrackInfo. init must run before any crash, because context and sdk are only set
 * there.
 */
package com.cs.master.utils;

import android.content.Context;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.entity.CSMasterLogTrackInfo;
import com.cs.master.entity.CSMasterSDKConfigInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：保存异常堆栈并上传日志，上传结束后 CSMasterLogTrackInfo 结束进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler crashHandler;
	/**
	 * Lock object used while the single instance is created.
	 */
	private static Object[] objects = new Object[0];
	private Context context;
	private CSMasterBaseSDK sdk;

	public static CrashHandler getInstance() {
		if (crashHandler == null) {
			synchronized (objects) {
				crashHandler = new CrashHandler();
			}
		}
		return crashHandler;
	}

	private CrashHandler() {
	}

	public void init(Context context, CSMasterSDKConfigInfo configInfo, CSMasterBaseSDK sdk) {
		this.context = context;
		this.sdk = sdk;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		// Writes the full trace, including causes, into text that is logged, stored and sent.
		ex.printStackTrace(new PrintWriter(writer));
		String trace = writer.toString();
		LogUtil.e("未捕获异常:" + trace);
		AppPreference.getInstance(context).setCrashInfo(trace);
		CSMasterLogTrackInfo.getInstance(context, sdk, CSMasterLogTrackInfo.KEY_METHOD_UNKNOWN_CRASH, trace, null).commit();
	}
}
