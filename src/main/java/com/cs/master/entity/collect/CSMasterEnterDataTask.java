/*
 * Posts the role data built by a CSMasterEnterDataChannel to URL_ENTER_DATA and gives nothing back
 * to the caller; the server's reply or a failure only reaches the log.
 */
package com.cs.master.entity.collect;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.utils.LogUtil;

/**
 * 上传角色数据（enter_data），结果只记录日志
 */
public class CSMasterEnterDataTask {

	public static CSMasterEnterDataTask newInstance() {
		return new CSMasterEnterDataTask();
	}

	public void doRequest(CSMasterEnterDataChannel channel) {
		CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_ENTER_DATA, channel.build(), new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				// The example run reads the report result by this exact prefix, so changing the
				// text breaks it.
				LogUtil.i("上传角色数据结果:" + response);
			}

			@Override
			public void onCancel() {
				LogUtil.e("上传角色数据失败");
			}
		});
	}
}
