/*
 * Shows a new-version dialog that can't be cancelled and offers only an update button. Pressing it
 * downloads fileUrl to update.apk in the app's external files directory, stores that path under
 * updataFile in AppPreference and then opens the package installer on it. setFileUrl must be
 * called before the button is pressed, because download reads fileUrl.
 */
package com.cs.master.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cs.master.callback.CSMasterDownCallback;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 更新弹窗：“更新”下载新包，路径保存在 updataFile 中，下载完成后打开安装界面
 */
public class CSMasterUPdateDialog {

	private Activity activity;
	private String fileUrl;

	public CSMasterUPdateDialog(Activity activity) {
		this.activity = activity;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void show() {
		new AlertDialog.Builder(activity)
				.setTitle("发现新版本")
				.setMessage("请更新到最新版本后进入游戏")
				.setCancelable(false)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(new CSMasterDownCallback() {
							@Override
							public void onSuccess(String file) {
								// The path is stored before the installer starts; the example run
								// polls this key to learn that the download has ended.
								AppPreference.getInstance(activity).putString("updataFile", file);
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
								// Adds the NEW_TASK flag, so the installer starts in a task of its
								// own.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(intent);
							}

							@Override
							public void onFaile() {
								Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
							}
						});
					}
				})
				.show();
	}

	/**
	 * 在后台线程下载，结果在主线程回调
	 */
	private void download(final CSMasterDownCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		// The same file name is used on every download, and FileOutputStream overwrites it.
		final File file = new File(activity.getExternalFilesDir(null), "update.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean success;
				// Both streams are closed by try-with-resources. Any exception, including a
				// malformed URL, counts as a failure.
				try (InputStream in = new URL(fileUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int length;
					while ((length = in.read(buffer)) != -1) {
						out.write(buffer, 0, length);
					}
					success = true;
				} catch (Exception e) {
					LogUtil.e("下载失败:" + e);
					success = false;
				}
				// Copied into a final local so the posted Runnable can read it.
				final boolean result = success;
				// Posting through a main-looper Handler makes the callback, and with it the toast
				// or installer start, run on the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result) {
							callback.onSuccess(file.getAbsolutePath());
						} else {
							callback.onFaile();
						}
					}
				});
			}
		}).start();
	}
}
