/*
 * Shows a quit confirmation that can't be cancelled, so back presses and outside taps don't close
 * it without a choice. Each of the two buttons leads to one CSMasterQuitCallBack method, and the
 * quit test clicks each in turn.
 */
package com.cs.master.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cs.master.callback.CSMasterQuitCallBack;

/**
 * 界面工具
 */
public class UIUtil {

	/**
	 * 默认的退出对话框：“退出”调用 quit()，“取消”调用 cancel()
	 */
	public static void showDefaultQuit(Context context, final CSMasterQuitCallBack quitCallBack) {
		new AlertDialog.Builder(context)
				.setTitle("退出游戏")
				.setMessage("确定要退出游戏吗？")
				.setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						quitCallBack.quit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						quitCallBack.cancel();
					}
				})
				.show();
	}
}
