/*
 * Splash activity skeleton: onCreate runs the platform's super.onCreate, then onSplashBefore with
 * this activity and the saved state, then onSplashFinish, synchronously and in that order.
 */
package com.cs.master.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * <p>游戏启动界面，继承该类，就覆盖掉了框架的界面</p>
 * 
 */
public abstract class CSMasterActivity extends Activity {
	
	/**
	 * 在初始化SDK之前调用该方法
	 * @param context 上下文
	 * @param savedInstanceState 上一次销毁时保存的状态
	 */
	protected abstract void onSplashBefore(Context context, Bundle savedInstanceState);
	
	/**
	 * 初始化之后调用该方法
	 */
	protected abstract void onSplashFinish();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onSplashBefore(this, savedInstanceState);
		onSplashFinish();
	}

}
