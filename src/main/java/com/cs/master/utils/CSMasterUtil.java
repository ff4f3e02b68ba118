package com.cs.master.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.callback.CSMasterSwitchPayCallBack;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterPayWay;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.widget.CSMasterWebviewActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterUtil {
	
	/**
	 * The two outcomes that switchPay passes to onSwitch.
	 */
	private static final int SUCCESS_CODE = 1;
	private static final int FAIL_CODE = 2;
	
	/**
	 *	判断是否是为主线程
	 */
	public static boolean isMainThread() {
		// True only when called on the thread owned by the main Looper.
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}
	
	public static void setUserName(Context context, final String userName){
		AppPreference.getInstance(context).setUserName(userName);
	}
	
	/**
	 * Fetches a config entry, then creates a pay order. If the order's checksum is at least the
	 * configured amount, it opens the web pay page and reports onSwitch(1); otherwise, and when a
	 * request fails or an answer can't be read, it reports onSwitch(2).
	 */
	public static void switchPay(final Context context, final String channelName,final String userName,
			final CSMasterCpPayInfo masterCpPayInfo,final CSMasterSwitchPayCallBack callBack){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("do", "filter_data");
		map.put("name", "union_config");
		map.put("postfix","union_config");
		map.put("map[title]", ConfigUtil.getAppgameAppId(context));
		CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_UPDATE_GAME, map, new CSMasterHttpCallBack() {
			
			@Override
			public void onResponse(String response) {
				try {
					// The first and last characters are cut off before parsing, so "[{...}]"
					// becomes "{...}". An empty or one-character response ends in onSwitch(2).
					Log.e("tag","json格式："+response.substring(1, response.length()-1));
					JSONObject jsonObject = new JSONObject(response.substring(1, response.length()-1));
					String isSwitch = jsonObject.getString("url");
					// "thumb" must be an integer string; anything else ends in onSwitch(2).
					final int maxAmount = Integer.valueOf(jsonObject.getString("thumb"));
					// The value is discarded, but a missing "title" still throws and ends in
					// onSwitch(2).
					jsonObject.getString("title");
					// Only the exact value "click" leads to the order request.
					if(isSwitch.equals("click")){
							final CSMasterPayWay payChannel = new CSMasterPayWay(context,channelName, masterCpPayInfo,null);
							CSMasterAsyTask.newInstance().doPost(CSMasterHttp.getUrlPay(), payChannel.build(),new CSMasterHttpCallBack() {
								@Override
								public void onResponse(String response) {
									try {
										JSONObject json = new JSONObject(response);
										// A non-zero status, or an unreadable response, ends in onSwitch(2).
										if(json.getString("status").equals("0")){
											Float money = Float.valueOf(json.getString("checksum"));
											Log.e("tag","金额："+money);
											// The bound is inclusive: thumb "100" with checksum
											// "100.0" switches, and "99.5" does not.
											if(money>maxAmount || money == maxAmount){
												Log.e("tag","参数："+masterCpPayInfo.getExtraData());
												String webUrl = "https://s.sdk-portal.example/pay.php?username="+Uri.encode(userName)+"&amount="+masterCpPayInfo.getAmount()+
														"&gid="+ConfigUtil.getAppgameAppId(context)+"&_server="+Uri.encode(masterCpPayInfo.getZoneId())+"&union=1"+"&extra_info="+Uri.encode(masterCpPayInfo.getExtraData());
												Intent intent = new Intent(context, CSMasterWebviewActivity.class);
												intent.putExtra("url", webUrl);
												intent.putExtra("title", "充值中心");
												context.startActivity(intent);
												callBack.onSwitch(SUCCESS_CODE);
											}else{
												callBack.onSwitch(FAIL_CODE);
											}
										}else{
											callBack.onSwitch(FAIL_CODE);
										}
									}catch (JSONException | NumberFormatException e) {
										e.printStackTrace();
										callBack.onSwitch(FAIL_CODE);
									}
								}
								@Override
								public void onCancel() {
									callBack.onSwitch(FAIL_CODE);
								}
							});
					}else{
						callBack.onSwitch(FAIL_CODE);
					}
				} catch (JSONException | NumberFormatException | StringIndexOutOfBoundsException e1) {
					Log.e("tag","解析错误");
					callBack.onSwitch(FAIL_CODE);
				}
			}
			
			@Override
			public void onCancel() {
				callBack.onSwitch(FAIL_CODE);
			}
		});
		
	}
}
