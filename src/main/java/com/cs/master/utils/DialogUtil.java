/*
 * Shows a progress dialog with a message and a dismiss listener and returns it. dismiss does
 * nothing when given null or a dialog that is no longer showing.
 */
package com.cs.master.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度对话框
 */
public class DialogUtil {

	public static ProgressDialog showProgress(Context context, String message, DialogInterface.OnDismissListener listener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setOnDismissListener(listener);
		dialog.show();
		return dialog;
	}

	public static void dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
