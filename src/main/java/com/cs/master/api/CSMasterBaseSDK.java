/*
 * Base class that channel SDKs extend, tying the platform lifecycle to configuration loading,
 * stored preferences and the HTTP tasks. initApplication has to run first. It stores masterConfig,
 * which initGameActivity reads, and loads configInfo from the keys a subclass supplies. It may
 * also send a one-time activation request and installs the crash handler. login, doPayBySDK and
 * quit record their callbacks in public fields, while onGotUserInfo and onGotOrderInfo turn a
 * channel's login or order data into server requests that report through the caller's callback.
 * The lifecycle hooks only log or do nothing.
 */
package com.cs.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.callback.CSMasterUpdateCallback;
import com.cs.master.contacts.CSMasterError;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterActivationInfo;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterDeviceInfo;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.CSMasterSDKConfigInfo;
import com.cs.master.entity.collect.CSMasterEnterDataChannel;
import com.cs.master.entity.collect.CSMasterEnterDataTask;
import com.cs.master.entity.member.CSMasterMemberInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.pay.CSMasterPayChannel;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterLoginChannel;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.http.CSMasterActivationTask;
import com.cs.master.http.CSMasterGotPayOrderTask;
import com.cs.master.http.CSMasterGotUserTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.CrashHandler;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.NetworkUtil;
import com.cs.master.utils.UIUtil;
import com.cs.master.utils.UpdateUtil;
import com.cs.master.widget.CSMasterUPdateDialog;

import java.io.File;
import java.util.Map;

/**
 * <p>使用集合的SDK的子渠道的SDK需要使用该类</p>
 *
 */
public abstract class CSMasterBaseSDK implements CSMasterApi.CSMasterPlatformAPI, CSMasterApi.MasterCSAPI {

	/**
	 * 异常传递UI
	 */
	public static Object[] objects = new Object[] {};
	/**
	 * 参数2，配置（配置包含自己渠道的）
	 */
	public CSMasterConfig masterConfig;
	
	/**
	 * 设备信息
	 */
	public static CSMasterDeviceInfo deviceInfo = null;
	
	/**
	 * 框架配置信息
	 */
	public CSMasterSDKConfigInfo configInfo;
	
	/**
	 * 设备Activity
	 */
	public Activity mActivity;
	
	/**
	 * 登陆回调
	 */
	public CSMasterCallBack<CSMasterGotUserInfo> loginCallBack;
	
	/**
	 * 支付回调
	 */
	public CSMasterCallBack<Bundle> payCallBack;
	
	/**
	 * 退出回调
	 */
	public CSMasterQuitCallBack quitCallBack;

	/**
	 * 获取当前配置名称
	 * @return 配置key列表
	 */
	public abstract String[] getConfigKeys();
	
	/**
	 * 获取渠道名称
	 * @return 渠道名称
	 */
	public abstract String getChannelName();

	/**
	 * 	获取平台版本号
	 * @return 平台版本号
	 */
	public abstract String getPlatformVersion();

	/**
	 * 设置是否有退出界面
	 * @return boolean
	 */
    public abstract boolean hadPlatformQuitUI();
    
	/**
	 * Every early return below also skips the crash handler setup at the end, so a config error or
	 * a missing network during activation leaves that handler uninstalled.
	 */
	@Override
	public void initApplication(Context application, CSMasterConfig configInfo) {
		
		try {
			// Loading the class forces its static initialization on the calling thread; a failure
			// is only printed and setup continues.
			Class.forName("android.os.AsyncTask");
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Assigned before the config check, so masterConfig is set even when loading fails and
		// initGameActivity can still read it.
		masterConfig = configInfo;
		// 加载框架配置信息
		this.configInfo = ConfigUtil.loadConfig(application, getConfigKeys());
		// A nonzero error code from ConfigUtil ends setup here, before the HTTP debug flag,
		// activation and crash handling.
		if (this.configInfo.getErrorCode() != 0) {
			LogUtil.i("缺少sdk.properties文件");
			return;
		}
		
		// Here configInfo is the CSMasterConfig parameter, which shadows the field, so the HTTP
		// debug flag follows the caller's config rather than the loaded framework config.
		CSMasterHttp.setIsDebug(configInfo.isDebug());
		
		LogUtil.i("==========initApplication==========");
		/*
		 * 激活游戏
		 */
		if (AppPreference.getInstance(application).isNeedActivation()) {
			
			CSMasterActivationInfo activationInfo = new CSMasterActivationInfo(application, getChannelName());
			LogUtil.d("激活游戏");
			// Without network, activation is skipped for this launch and the preference flag stays
			// set, so a later initApplication tries again.
			if (!NetworkUtil.isNetworkConnected(application)) {
				
				Toast.makeText(application, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
				return;
			}
			CSMasterActivationTask.newInstance().doRequest(activationInfo, new CSMasterCallBack<CSMasterActivationInfo>(){

				@Override
				public void onSuccess(CSMasterActivationInfo data) {
					Log.e("tag","激活游戏成功");
					// The flag is cleared only on success, so a failed request leaves activation
					// pending for the next launch.
					AppPreference.getInstance(application).setNeedActivation(false);
				}

				@Override
				public void onFailed(CSMasterErrorInfo errorInfo) {
					Log.e("tag","激活游戏失败");
				}});		
		} else { 
			
			LogUtil.e("无需激活");

		}
		
		// 未捕获异常处理
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(application, this.configInfo, this);
	}

	/**
	 * masterConfig is assigned in initApplication, so calling this before it throws a
	 * NullPointerException.
	 */
	@Override
	public void initGameActivity(Activity activity) {
		
		LogUtil.i("==========initGameActivity==========");
		// 赋值所属Activity
		mActivity = activity;
		
		// The long toast appears only when masterConfig.isDebug() returns false.
		if (!masterConfig.isDebug()) {

        	Toast.makeText(activity, "正在使用测试环境", Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * The base class only stores the callback in loginCallBack and logs; it makes no login request
	 * and never invokes the callback.
	 */
	@Override
	public void login(Context context, final CSMasterCallBack<CSMasterGotUserInfo> callback) {

		LogUtil.i("==========login==========");
		 
        this.loginCallBack = callback;
	}

	/**
	 * Only logs; the callback is not stored anywhere.
	 */
	@Override
	public void setFloatViewSwitchAccountListener(Context context, final CSMasterCallBack<CSMasterGotUserInfo> callback) {
		LogUtil.i("==========setFloatViewSwitchAccountListener==========");
	}
	/**
	 * 调用充值接口
	 * @param orderInfo 订单信息
	 * @param payCallBack 支付回调
	 */
	@Override
	public void doPayBySDK(Context context, final CSMasterCpPayInfo orderInfo, final CSMasterCallBack<Bundle> payCallBack) {
		
		LogUtil.i("==========doPayBySDK==========");
		// Kept in the payCallBack field; this base version starts no payment and never calls it.
		this.payCallBack = payCallBack;
		
	}

	/**
	 * Empty in the base class, so gift codes are ignored unless a subclass overrides this.
	 */
	@Override
	public void submitGiftCode(Context context, String giftCode) {

	}

	/**
	 * Sends role data without reporting a result: with no network it only shows a toast and
	 * returns, otherwise it builds the request from the context and sub-user info and hands it to
	 * the collection task.
	 */
	@Override
	public void submitUserInfo(final Context context, CSMasterGameAction masterPlatformAction,
			CSMasterPlatformSubUserInfo masterPlatformSubUserInfo) {
		
		LogUtil.i("==========submitUserInfo==========");
		// 检查网路连接
		if (!NetworkUtil.isNetworkConnected(context)) {
			Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
			return;
		}

		CSMasterEnterDataChannel channel = new CSMasterEnterDataChannel(context, masterPlatformSubUserInfo);

		CSMasterEnterDataTask.newInstance().doRequest(channel);

	}

	@Override
	public void quit(Context context, CSMasterQuitCallBack quitCallBack) {

		LogUtil.i("==========quit==========");
		// hadPlatformQuitUI() is only logged; the default quit dialog below is shown whatever it
		// returns.
		LogUtil.i("==========this platform have exit ui:" + hadPlatformQuitUI() + "================");
		this.quitCallBack = quitCallBack;
		// The same quitCallBack is kept in the field and given to the dialog.
		UIUtil.showDefaultQuit(context, quitCallBack);
	}

	/**
	 * Overwrites the stored platform id and user name, so a later getPlatformId reads the cleared
	 * value instead of the previous id.
	 */
	@Override
	public void destroySDK(Context context) {
		
		LogUtil.i("==========destroySDK==========");
		AppPreference.getInstance(context).setPlatformId("");
		AppPreference.getInstance(context).setUserName("");
	}

	@Override
	public void onCreate(Context context) {
		LogUtil.i("==========onCreate==========");
	}

	@Override
	public void onStart(Context context) {
		LogUtil.i("==========onStart==========");
	}

	@Override
	public void onResume(Context context) {
		LogUtil.i("==========onResume==========");
	}

	@Override
	public void onPause(Context context) {
		LogUtil.i("==========onPause==========");
	}

	@Override
	public void onStop(Context context) {
		LogUtil.i("==========onStop==========");
	}

	@Override
	public void onDestroy(Context context) {
		LogUtil.i("==========onDestroy==========");
	}

	@Override
	public void onRestart(Context context) {
		LogUtil.i("==========onRestart==========");
	}

	@Override
	public void onNewIntent(Context context, Intent intent) {
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		LogUtil.i("==========onActivityResult==========");
	}

	@Override
	public void onConfigurationChanged(Context context, Configuration newConfig) {
	}

	@Override
	public void onSaveInstanceState(Context context, Bundle outState) {
	}

	/**
	 * Reads the id held in AppPreference, the same value destroySDK clears.
	 */
	@Override
	public String getPlatformId(Context context) {
		
		return AppPreference.getInstance(context).getPlatformId();
	}

	/**
	 * The callback is invoked here without a null check, so callers must pass one; onGotOrderInfo
	 * checks instead.
	 */
	@Override
	public void onGotUserInfo(Context context, String providerName, Map<String, String> params,
			CSMasterCallBack<CSMasterGotUserInfo> callback) {

		// Without network the callback fails with -100103.
		if (!NetworkUtil.isNetworkConnected(context)) {
			Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
			callback.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_LOGIN_FAILED, "没有网络,请检查网络设置"));
			return;
		}

		// The task receives the caller's callback, so the user info or the error arrives there
		// directly.
		CSMasterLoginChannel channel = new CSMasterLoginChannel(context, providerName, params);

		CSMasterGotUserTask.newInstance(context).doRequest(channel, callback);
	}

	@Override
	public void onGotOrderInfo(Context context, String providerName, CSMasterCpPayInfo orderInfo,
			Map<String, Object> params, final CSMasterCallBack<CSMasterGotPayInfo> payOrderCallBack) {

		// 检查网络连接
		if (!NetworkUtil.isNetworkConnected(context)) {
			// No network fails payOrderCallBack with -100204.
			Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
			// A null payOrderCallBack is allowed, and the failure is then shown only as the toast.
			if (payOrderCallBack != null) {
				payOrderCallBack.onFailed(new CSMasterErrorInfo(CSMasterError.CODE_GET_ORDER_FAILED, "没有网络,请检查网络设置"));
			}
			return;
		}

		// 请求渠道数据
		CSMasterPayChannel channel = new CSMasterPayChannel(context, providerName, orderInfo, params);

		// 请求渠道任务
		CSMasterGotPayOrderTask.newInstance(context).doRequest(channel, payOrderCallBack);
	}

	/**
	 * Only logs; the callback is never called, so a caller waiting on it gets no result from this
	 * base version.
	 */
	public void logout(Context context, CSMasterCallBack<String> callback) {
		LogUtil.i("==========logout==========");
	}
	
	/**
	 * 自动检查更新
	 * 
	 * @param activity Activity
	 *            Activity
	 * @param callback CallBack
	 */
	@Override
	public void onCheckUpdate(final Activity activity, final CSMasterUpdateCallback callback){
		
		// The app id comes from ConfigUtil. Each response or cancel leads to exactly one
		// checkFinish call, and true means an update dialog is showing.
		UpdateUtil.checkUpdate(activity, ConfigUtil.getAppgameAppId(activity), new CSMasterHttpCallBack() {

	            @Override
	            public void onResponse(String result) {

	                // Any non-null result is used as the dialog's file URL and yields
	                // checkFinish(true); null means no update and yields checkFinish(false).
	                if(result != null){
	                    
	                    //显示更新弹窗
	                    CSMasterUPdateDialog updateDialog = new CSMasterUPdateDialog(activity);
	                    updateDialog.setFileUrl(result);
	                    updateDialog.show();
	                    
	                    //结束，未更新尚不能进行登录
	                    callback.checkFinish(true);
	                } else {
	                    
	                    //调用删除历史下载文件清理工作。
	        			String apkname = AppPreference.getInstance(activity).getString("updataFile", "");
	        			// The path of an earlier download is read from the "updataFile"
	        			// preference, and that file is removed if present; the delete result is
	        			// not checked.
	        			File oldFile = new File(apkname);
	        			if(oldFile.exists()){
	        				
	        				oldFile.delete();
	        			}
	                    
	                    //结束，不更新，直接进入登录
	                    callback.checkFinish(false);
	                }
	            }

	            @Override
	            public void onCancel() {

	                // A cancelled check is reported the same way as no update, so the caller
	                // continues as if none were available.
	                callback.checkFinish(false);
	            }
	        });
	}

	/**
	 * 获取会员信息
	 * @param context Context
	 */
	@Override
	public CSMasterMemberInfo onGetMemberInfo(Context context) {

		LogUtil.i("==========onMemberRight==========");
		// The base version has no member data and returns null, so callers must handle a null
		// result.
		return null;
	}


	
}
