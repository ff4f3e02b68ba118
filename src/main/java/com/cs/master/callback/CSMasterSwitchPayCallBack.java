package com.cs.master.callback;

/**
 * Notified when the payment method must change; the int is the billing code.
 */
public interface CSMasterSwitchPayCallBack {

	/**
	 * 通知切换支付方式
	 * @param depositServer 计费代码
	 */
	public void onSwitch(int depositServer);
}
