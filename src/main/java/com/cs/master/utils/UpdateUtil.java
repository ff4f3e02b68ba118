/*
 * Posts do=check_update with the game id to URL_UPDATE_GAME and compares the server's version_code
 * with the installed versionCode. The callback's onResponse then carries a decision, a package URL
 * or null, rather than the raw reply text.
 */
package com.cs.master.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新：服务器上的版本号大于已安装的版本号时回调新包的地址，否则回调 null；请求失败时 onCancel
 */
public class UpdateUtil {

	public static void checkUpdate(final Activity activity, String gameId, final CSMasterHttpCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("do", "check_update");
		map.put("game", gameId);
		CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_UPDATE_GAME, map, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
					// Needs status "0" and a strictly higher code. For example, installed 5 and
					// server 6 give the url; a server code of 5 or lower, or any other status,
					// gives null. A newer version with no url field throws and ends in onCancel.
					if (json.getString("status").equals("0") && json.getInt("version_code") > versionCode) {
						callBack.onResponse(json.getString("url"));
					} else {
						callBack.onResponse(null);
					}
				} catch (JSONException | PackageManager.NameNotFoundException e) {
					LogUtil.e("检查更新失败:" + e);
					callBack.onCancel();
				}
			}

			@Override
			public void onCancel() {
				callBack.onCancel();
			}
		});
	}
}
