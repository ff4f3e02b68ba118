/*
 * Turns a login verification reply into user info and calls exactly one callback method, unless
 * the reply can't be parsed.
 */
package com.cs.master.utils;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.contacts.CSMasterError;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器的响应
 */
public class JsonParseUtil {

	/**
	 * 登录验证：status 为 "0" 时返回用户信息并回调 onSuccess，否则回调 onFailed 并返回 null
	 */
	public static CSMasterGotUserInfo parseLoginResponse(String response, CSMasterCallBack<CSMasterGotUserInfo> callBack) throws JSONException {
		// Malformed JSON, a missing status, or a missing uid, username or token after status "0"
		// throws JSONException to the caller before any callback runs.
		JSONObject json = new JSONObject(response);
		if (!json.getString("status").equals("0")) {
			// Falls back to MSG_LOGIN_FAILED when the reply has no msg.
			callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_LOGIN_FAILED, json.optString("msg", CSMasterError.MSG_LOGIN_FAILED)));
			return null;
		}
		// For example, {"status":"0","uid":"1","username":"a","token":"t"} gives user 1, named a,
		// with token t.
		CSMasterGotUserInfo userInfo = new CSMasterGotUserInfo();
		userInfo.setUserId(json.getString("uid"));
		userInfo.setUserName(json.getString("username"));
		userInfo.setToken(json.getString("token"));
		callBack.onSuccess(userInfo);
		return userInfo;
	}
}
