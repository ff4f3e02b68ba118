/*
 * Builds and uploads a crash or event log that carries device details. getInstance creates one
 * shared object whose channel, game id and device fields come from the first call, and each later
 * call only rewrites the content from its msg and args. buildLogParams turns the stored values
 * into field#[...] form parameters, and commit posts them, ending the process once the request
 * answers or is cancelled.
 */
package com.cs.master.entity;

import android.content.Context;
import android.util.Log;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CSMasterLogTrackInfo {
    private String referer;//渠道号
    private String platform = "3";//平台号
    private String device_imei;
    private String device_model;
    private String device_resolution;
    private String device_os;
    private String device_carrier;
    private String device_network;
    private String sdkver;
    private String gid;//app id
    private String content;//内容
    private Context context;

    private String gameId;

    /**
     * Tags naming the SDK entry point that a log belongs to.
     */
    public static final String KEY_METHOD_INIT = "init";//初始化
    public static final String KEY_METHOD_LOGIN = "login";//登陆
    public static final String KEY_METHOD_PAY = "pay";//支付
    public static final String KEY_METHOD_EXIT = "exit";//退出
    public static final String KEY_METHOD_SUBMIT = "submit";//角色提交
    public static final String KEY_METHOD_UNKNOWN_CRASH = "unknownCrash";//未知崩溃

    private static Object[] objects = new Object[0];

    private static CSMasterLogTrackInfo logTrackInfo;

    /**
     * Built only on the first call. Later calls keep the device details and take their msg and
     * args as the new content.
     */
    public static CSMasterLogTrackInfo getInstance(Context context, CSMasterBaseSDK sdk, String method, String msg, ArrayList<Object> args) {
        if (logTrackInfo == null) {
            synchronized (objects) {
                logTrackInfo = new CSMasterLogTrackInfo(context, sdk, method, msg, args);
            }
        } else {
            logTrackInfo.content = logTrackInfo.buildErrMsg(msg, args);
        }
        return logTrackInfo;
    }

    private CSMasterLogTrackInfo(Context context, CSMasterBaseSDK sdk, String method, String msg, ArrayList<Object> args) {
        this.context = context;
        this.referer = ConfigUtil.getChannelId(context);//渠道号
        this.gameId = ConfigUtil.getAppgameAppId(context);//游戏id
        this.device_model = DevicesUtil.getPhoneModel();
        this.device_resolution = DevicesUtil.getDisplay(context);

        // Codes outside 1 to 3 leave device_carrier null, which is sent as a null field value.
        switch (DevicesUtil.getCarrierType(context)) {
            case 1:
                this.device_carrier = "移动";
                break;
            case 2:
                this.device_carrier = "联通";
                break;
            case 3:
                this.device_carrier = "电信";
                break;
        }
        this.device_network = DevicesUtil.buildNetworkState(context);
        // An IMEI read that throws is replaced by the fixed value XXXX.
        try {
            this.device_imei = DevicesUtil.getIMEI(context);
        } catch (Exception e) {
            this.device_imei = "XXXX";
        }

        this.device_os = DevicesUtil.getSysVersion();

		// Content is the only field that later getInstance calls change.
		content = buildErrMsg(msg, args);
    }

	/**
	 * Joins msg and each arg's toString with tabs: msg pay with args [3, x] gives pay\t3\tx. Null
	 * or empty args return msg unchanged, and the elements must be non-null.
	 */
	private String buildErrMsg(String msg,ArrayList<Object> args){
		if(args == null || args.size() == 0){
			return msg;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(msg);
		for(Object obj : args){
			sb.append("\t");
			sb.append(obj.toString());
		}
		return sb.toString();
	}

    /**
     * Keys use the field#[name] form. The values name sdk_log and return_json 1 are fixed, and
     * platform is written as the literal 3 rather than taken from the field.
     */
    public Map<String, Object> buildLogParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("field#[gid]", gameId);
        params.put("name", "sdk_log");//用来区分此日志的类型
        params.put("field#[referer]", referer);
        params.put("field#[device_imei]", device_imei);
        params.put("field#[device_model]", device_model);
        params.put("field#[device_resolution]", device_resolution);
        params.put("field#[device_os]", device_os);
        params.put("field#[device_carrier]", device_carrier);
        params.put("field#[device_network]", device_network);
        params.put("field#[platform]", "3");
        params.put("field#[content]", content);
        params.put("return_json", "1");
        Log.e("tag","上传日志信息："+params.toString());
        return params;
    }

    /**
     * Posts asynchronously to URL_COMMIT_LOG. Both callbacks call System.exit(0), so success or
     * cancellation of the upload ends the app. An exception while starting the request is only
     * logged, and the app keeps running.
     */
    public void commit() {
        try {
            CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_COMMIT_LOG, buildLogParams(), new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    System.exit(0);
                    Log.e("tag", "提交日志成功:" + response);
                }

                @Override
                public void onCancel() {
                    System.exit(0);
                    Log.e("tag", "提交日志失败");
                }
            });
        } catch (Exception e) {
            Log.e("tag", "请求日志提交接口报错" + e.toString());
        }
    }
}
