/*
 * Requests a new pay order from the server and hands the outcome to the caller's callback. A
 * caller gets an instance from newInstance and then calls doRequest, which turns the pay channel
 * into request parameters and passes them to pay. pay checks the network, shows a progress dialog
 * and posts to the pay URL that CSMasterHttp chooses. The response or cancel handler then closes
 * the dialog and reports either onSuccess with the order id and amount, or onFailed with an error
 * code. The current request is held in the task field, so doCancel and the dialog's dismiss
 * listener both act on the latest post.
 */
package com.cs.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.contacts.CSMasterError;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.pay.CSMasterPayChannel;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.DialogUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值生成订单号任务
 */
public class CSMasterGotPayOrderTask {

    private static final String TAG = "task";
    private Context context;
    private CSMasterAsyTask task;
    private String platform;
    private String msg;
    private ProgressDialog progressDialog;
    private String orderId;
    
    
	/**
	 * Builds an instance that holds only a context; platform and msg stay null.
	 */
	public static CSMasterGotPayOrderTask newInstance(Context context) {
        return new CSMasterGotPayOrderTask(context);
    }
    
    public static CSMasterGotPayOrderTask newInstance(Context context, String platform, String msg) {
        return new CSMasterGotPayOrderTask(context, platform, msg);
    }
    
    /**
     * channel.build() supplies the whole request body, so a null channel throws before any network
     * check or dialog. callBack may be null: the no-network toast still shows, but the response is
     * then only logged and never parsed.
     */
    public void doRequest(CSMasterPayChannel channel, final CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        Map<String, Object> parameter = channel.build();
        LogUtil.i("准备生成订单号");
        pay(parameter, callBack);
    }
    
    /**
     * Returns false until pay has run, because task is only set there; after that it returns
     * whatever task.cancel(true) reports. It also runs when the progress dialog is dismissed.
     */
    public boolean doCancel() {
        if (task != null) {
            return task.cancel(true);
        }
        return false;
    }
    
    private CSMasterGotPayOrderTask(Context context) {
        this.context = context;
    }
    
    private CSMasterGotPayOrderTask(Context context, String platform, String msg) {
        this.context = context;
        this.platform = platform;
        this.msg = msg;
    }
    
    /**
     * 生成订单
     * @param parameter
     * @param callBack
     */
    private void pay(Map<String, Object> parameter, final CSMasterCallBack<CSMasterGotPayInfo> callBack) {
    	
        // Each call replaces any earlier task, so doCancel reaches only the most recent request.
        task = CSMasterAsyTask.newInstance();
        // Without a connection the call fails at once with CODE_GET_ORDER_FAILED, and no dialog is
        // shown and no request is made.
        if(!NetworkUtil.isNetworkConnected(context)){
       	 	Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
       	 	if (callBack != null) {
       	 		callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_GET_ORDER_FAILED, "没有网络,请检查网络设置"));
       	 	}
       	 	return;
        }
        // Dismissing this dialog, for example by the user, cancels the request through doCancel.
        progressDialog = DialogUtil.showProgress(context, "正在生成订单..", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                doCancel();
            }
        });
        task.doPost(CSMasterHttp.getUrlPay(), parameter, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
            	LogUtil.i("生成订单结果:" + response);
            	DialogUtil.dismiss(progressDialog);
                if (callBack != null) {
                	CSMasterGotPayInfo gotPayInfo = new CSMasterGotPayInfo();
                	try {
						JSONObject json = new JSONObject(response);
						// Only a status of exactly "0" counts as success. A missing status,
						// order_id or amount key throws JSONException and falls to the parse-error
						// branch, even when orderId has already been set.
						if(json.getString("status").equals("0")){
							orderId = json.getString("order_id");
							gotPayInfo.setOrderId(json.getString("order_id"));
							gotPayInfo.setAmount(json.getString("amount"));
							callBack.onSuccess(gotPayInfo);
						}else{
							// The server's msg text is both shown to the user and passed on as the
							// error message.
							toast("生成订单失败:" + json.getString("msg"));
							callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_GET_ORDER_FAILED, json.getString("msg")));
						}
					} catch (JSONException e) {
						// Any unreadable response, such as non-JSON text, fails with
						// CODE_JSON_PARES_ERROR rather than CODE_GET_ORDER_FAILED.
						toast("生成订单失败" );
						callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_JSON_PARES_ERROR, "网络异常，请检查网络连接"));
					}
                }
            }

            // On cancel (a failed post or a closed dialog), callBack fails with -100204.
            @Override
            public void onCancel() {
            	DialogUtil.dismiss(progressDialog);
            	if (callBack != null) {
            		callBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_GET_ORDER_FAILED, "生成订单失败"));
            	}
            }
        });
    }
    
    private boolean isTokenValid() {
        AppPreference app = AppPreference.getInstance(context);
        LogUtil.d("Alex", TAG, "检测token是否有效:登陆时设备时间:" + app.getLoginSystemTime());
        LogUtil.d("Alex", TAG, "检测token是否有效:token 有效时间:" + app.getTokenExpiresIn());
        LogUtil.d("Alex", TAG, "检测token是否有效:token 过期时间:" + (app.getLoginSystemTime() + app.getTokenExpiresIn()));
        LogUtil.d("Alex", TAG, "检测token是否有效:设备当前时间:" + getSystemTheTime());
        LogUtil.e("Alex", TAG, "检测token是否有效:" + ((app.getLoginSystemTime() + app.getTokenExpiresIn()) > getSystemTheTime()));
        if ((app.getLoginSystemTime() + app.getTokenExpiresIn()) > getSystemTheTime()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isReflashTokenValid() {
        AppPreference app = AppPreference.getInstance(context);
        LogUtil.d("Alex", TAG, "检测reflash token是否有效:登陆时设备时间:" + app.getLoginSystemTime());
        LogUtil.d("Alex", TAG, "检测reflash token是否有效:reflash token 有效时间:" + app.getReflashTokenExpiresIn());
        LogUtil.d("Alex", TAG, "检测reflash token是否有效:reflash token 过期时间:" + (app.getLoginSystemTime() + app.getReflashTokenExpiresIn()));
        LogUtil.d("Alex", TAG, "检测reflash token是否有效:设备当前时间:" + getSystemTheTime());
        LogUtil.e("Alex", TAG, "检测reflash token是否有效:reflash token 有效:" + ((app.getLoginSystemTime() + app.getReflashTokenExpiresIn()) > getSystemTheTime()));
        if ((app.getLoginSystemTime() + app.getReflashTokenExpiresIn()) > getSystemTheTime()) {
            return true;
        } else {
            return false;
        }
    }

    private long getSystemTheTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Short toast on the stored context, used to show order failures.
     */
    private void toast(String msg) {
    	
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
