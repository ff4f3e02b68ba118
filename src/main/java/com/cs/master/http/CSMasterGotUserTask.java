/*
 * Posts login-channel parameters to the login verify URL and passes the result to a callback.
 * doRequest builds the parameters, creates a fresh request task, checks the network, shows a
 * progress dialog and then posts. The response handler closes the dialog and lets
 * JsonParseUtil.parseLoginResponse report success or failure. The cancel handler closes the dialog
 * and fails with CODE_LOGIN_FAILED. doCancel stops the latest task and also runs when the dialog
 * is dismissed.
 */
package com.cs.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.contacts.CSMasterError;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterLoginChannel;
import com.cs.master.utils.DialogUtil;
import com.cs.master.utils.JsonParseUtil;
import com.cs.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONException;

public class CSMasterGotUserTask {

    private static final String TAG = "task";
    private Context context;
    private CSMasterAsyTask task;
    private ProgressDialog progressDialog;

    public static CSMasterGotUserTask newInstance(Context context) {
        return new CSMasterGotUserTask(context);
    }
    
    private CSMasterGotUserTask(Context context) {
        this.context = context;
    }

    /**
     * callBack must be non-null, because every failure and parse path calls it without a check.
     */
    public void doRequest(CSMasterLoginChannel channel, final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        Map<String, Object> parameter = channel.build();
        task = CSMasterAsyTask.newInstance();
        // Without a connection the call toasts and fails with CODE_LOGIN_FAILED before any dialog
        // or post.
        if(!NetworkUtil.isNetworkConnected(context)){
        	 Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        	 callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_LOGIN_FAILED, "没有网络,请检查网络设置"));
        	 return;
        }
        progressDialog = DialogUtil.showProgress(context, "正在获取用户信息..", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                doCancel();
            }
        });
        //!获取用户信息   
        task.doPost(CSMasterHttp.getUrlLoginVerify(), parameter, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag", "登录结果:" + response);
                DialogUtil.dismiss(progressDialog);
				try {
					// The parser decides between success and failure and calls callBack itself;
					// only a JSONException it throws is turned into CODE_JSON_PARES_ERROR here.
					JsonParseUtil.parseLoginResponse(response, callBack);
				} catch (JSONException e) {
					callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_JSON_PARES_ERROR, "网络异常，请检查网络连接"));
				}
            }
            @Override
            public void onCancel() {
                DialogUtil.dismiss(progressDialog);
                Toast.makeText(context, "请求失败", Toast.LENGTH_LONG).show();
                callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_LOGIN_FAILED, "请求失败"));
            }
        });
    }
    /**
     * Returns false before the first doRequest; after that it returns the result of
     * task.cancel(true) on the latest task.
     */
    public boolean doCancel() {
        if (task != null) {
            return task.cancel(true);
        }
        return false;
    }
}
