/*
 * Posts the device activation parameters to URL_ACTIVE_GAME and turns the reply into exactly one
 * callback. The raw reply is logged first, and the example run waits on that log line. Success
 * hands back the same info object that was sent. Any other outcome becomes onFailed with a code.
 */
package com.cs.master.http;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.contacts.CSMasterError;
import com.cs.master.entity.CSMasterActivationInfo;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备激活任务：status 为 "0" 时激活成功
 */
public class CSMasterActivationTask {

	public static CSMasterActivationTask newInstance() {
		return new CSMasterActivationTask();
	}

	public void doRequest(final CSMasterActivationInfo info, final CSMasterCallBack<CSMasterActivationInfo> callBack) {
		CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_ACTIVE_GAME, info.buildParams(), new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				LogUtil.i("激活结果:" + response);
				try {
					JSONObject json = new JSONObject(response);
					// getString throws when status is missing, so such a reply counts as a parse
					// error rather than an unknown one. For example, {"status":"1","msg":"x"}
					// gives CODE_UNKNOW with the message x.
					if (json.getString("status").equals("0")) {
						callBack.onSuccess(info);
					} else {
						callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_UNKNOW, json.optString("msg")));
					}
				} catch (JSONException e) {
					callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_JSON_PARES_ERROR, CSMasterError.MSG_JSON_PARSE_ERROR));
				}
			}

			@Override
			public void onCancel() {
				// Covers network errors, timeouts and cancellation, all of which CSMasterAsyTask
				// reports through onCancel.
				callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_UNKNOW, "请求失败"));
			}
		});
	}
}
