package com.cs.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.callback.CSMasterUpdateCallback;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.member.CSMasterMemberInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

import java.util.Map;

/**
 * <p>SDK接口，用于收拢CSMasterSDK用到的接口，不作为外部接口使用</p>
 * 
 */
public interface CSMasterApi {
	
	/**
	 * <p>MASTERSDK集合平台集成需要实现的接口。</p>
	 * 
	 */
	interface CSMasterPlatformAPI{
		
		/**
		 * 	初始化Application
		 * @param application application对象
		 * @param configInfo 配置
		 */
		public void initApplication(Context application, CSMasterConfig configInfo);

		/**
		 * 初始化界面
		 * @param activity 初始化的界面
		 */
		public void initGameActivity(Activity activity);
		
		/**
		 * <p>调用登录接口</p>
		 * @param context 如果是Activity，请传入Activity的实例。
		 * @param callback 回调接口
		 */
		public void login(Context context, final CSMasterCallBack<CSMasterGotUserInfo> callback);
		
		/**
		 * <p>设置切换账号监听</p>
		 * @param context 如果是Activity，请传入Activity的实例。
		 * @param callback 回调接口
		 */
		public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> callback);

		/**
		 * <p>调用充值接口</p>
		 * @param orderInfo 订单信息
		 * @param payCallBack 回调
		 */
		public void doPayBySDK(Context context, CSMasterCpPayInfo orderInfo, final CSMasterCallBack<Bundle> payCallBack);

		/**
		 * <p>调用兑换礼品码接口</p>
		 * @param giftCode 兑换礼品码
		 */
		public void submitGiftCode(Context context, String giftCode);

		/**
		 * <p>上传用户信息给平台<p>
		 * <p>应该在0)sdk初始化 1)角色创建 2)角色改名 3)角色等级提升 4)服务器变更 5)玩家退出游戏时 上传数据</p>
		 * @param masterPlatformAction 游戏动作
		 * @param masterPlatformSubUserInfo 用户信息
		 */
		public void submitUserInfo(Context context, CSMasterGameAction masterPlatformAction , CSMasterPlatformSubUserInfo masterPlatformSubUserInfo);

		/**
		 * <p>退出SDK</p>
		 * @param context 如果是Activity，请传入Activity的实例。
		 * @param quitCallBack 接入SDK退出界面回调
		 */
		public void quit(final Context context, CSMasterQuitCallBack quitCallBack);
		
		/**
		 * <p>SDK销毁</p>
		 * @param context 上下文
		 */
		public void destroySDK(final Context context);
		
		/**
		 * @see android.app.Activity#onCreate(Bundle)
		 */
		public void onCreate(Context context);

		/**
		 * @see android.app.Activity#onStart()
		 */
		public void onStart(Context context);

		/**
		 * @see android.app.Activity#onResume()
		 */
		public void onResume(Context context);

		/**
		 * @see android.app.Activity#onPause()
		 */
		public void onPause(Context context);

		/**
		 * @see android.app.Activity#onStop()
		 */
		public void onStop(Context context);

		/**
		 * @see android.app.Activity#onDestroy()
		 */
		public void onDestroy(Context context);

		/**
		 * @see android.app.Activity#onRestart()
		 */
		public void onRestart(Context context);

		/**
		 * @see android.app.Activity#onNewIntent(Intent)
		 */
		public void onNewIntent(Context context, Intent intent);

		/**
		 * @see android.app.Activity#onActivityResult(int, int, Intent)
		 */
		public void onActivityResult(Context context, int requestCode, int resultCode, Intent data);
		
		/**
		 * @see android.app.Activity#onConfigurationChanged(Configuration)
		 */
		public void onConfigurationChanged(Context context, Configuration newConfig);
		
		/**
		 * @see android.app.Activity#onSaveInstanceState(Bundle)
		 */
		public void onSaveInstanceState(Context context, Bundle outState);
		
		/**
		 * 自动检查更新
		 * @param activity Activity
		 * @param callback Callback
		 */
		void onCheckUpdate(Activity activity, final CSMasterUpdateCallback callback);
		
		
		/**
		 * 
		 * <p>获取会员信息<p/>
		 * @param context Context
		 * @return MasterMemberInfo
		 */
		public CSMasterMemberInfo onGetMemberInfo(Context context);

	}

	/**
	 * 
	 * <p>子渠道的能力库集合</p>
	 * 
	 */
	public interface MasterCSAPI {

		/**
		 * 	获取特定渠道ID，一般在用于上传数据
		 * @param context 上下文
		 */
		public String getPlatformId(Context context);

		/**
		 * <p>MasterSDK的用户中心向集合SDK发送信息</p>
		 * 
		 * @param providerName 指定渠道
		 * @param params 参数
		 * @param callback 回调
		 */
		public void onGotUserInfo(Context context, String providerName, Map<String, String> params, final CSMasterCallBack<CSMasterGotUserInfo> callback);

		/**
		 * <p>MasterSDK的充值中心向集合SDK发送信息</p>
		 * 
		 * @param providerName 指定渠道
		 * @param orderInfo 订单信息
		 * @param params 额外参数
		 * @param payOrderCallBack 回调
		 */
		public void onGotOrderInfo(Context context, String providerName, CSMasterCpPayInfo orderInfo,
				Map<String, Object> params, final CSMasterCallBack<CSMasterGotPayInfo> payOrderCallBack);
	}

}
