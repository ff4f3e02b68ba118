/*
 * Pairs integer error codes with user-facing message strings for SDK failures. The codes are
 * negative and grouped by range: -1000xx for JSON parsing, -1001xx for login and account state,
 * and -1002xx for payment and order creation.
 */
package com.cs.master.contacts;

public class CSMasterError {

	/**
	 * The unknown code has no matching message constant.
	 */
	public static final int CODE_UNKNOW = -99999;//未知错误

	/**
	 * Parse failures are shown to the user with a network-connection hint rather than a parsing
	 * message.
	 */
	public static final int CODE_JSON_PARES_ERROR = -100000;//json数据解析错误
	public static final String MSG_JSON_PARSE_ERROR = "网络异常，请检查网络连接";

	public static final int CODE_WITHOUT_LOGIN = -100100;//尚未登陆
	public static final String MSG_WITHOUT_LOGIN = "尚未登陆";

	public static final int CODE_LOGIN_CANCEL = -100101;//登陆取消
	public static final String MSG_LOGIN_CANCEL = "登陆取消";

	public static final int CODE_LOGIN_LOADING = -100102;//正在登录
	public static final String MSG_LOGIN_LOADING = "正在登录";

	public static final int CODE_LOGIN_FAILED = -100103;//登录失败
	public static final String MSG_LOGIN_FAILED = "登录失败";

	/**
	 * The code and message names differ here: CODE_USER_INFO_ERROR pairs with
	 * MSG_LOGIN_USER_INFO_ERROR.
	 */
	public static final int CODE_USER_INFO_ERROR = -100105;//用户信息错误
	public static final String MSG_LOGIN_USER_INFO_ERROR = "没有用户信息";

	public static final int CODE_USER_INVALID = -100106;//用户失效
	public static final String MSG_USER_INVALID = "用户失效";

	public static final int CODE_NEED_LOGIN_AGAIN = -100107;//请重新登陆
	public static final String MSG_NEED_LOGIN_AGAIN = "请重新登陆";

	/**
	 * Numbered within the login range although declared after -100107.
	 */
	public static final int CODE_WECHAR_NOT_INSTALL = -100104;//微信未安装
	public static final String MSG_WECHAR_NOT_INSTALL = "微信未安装";

	public static final int CODE_PAY_CANCEL = -100200;//支付取消
	public static final String MSG_PAY_CANCEL = "支付取消";

	public static final int CODE_PAY_FAILED = -100201;//支付失败
	public static final String MSG_PAY_FAILED = "支付失败";

	public static final int CODE_IN_PAYMENT = -100202;//正在支付
	public static final String MSG_IN_PAYMENT = "正在支付";

	public static final int CODE_BALANCE_NOT_ENOUGH = -100203;//余额不足
	public static final String MSG_BALANCE_NOT_ENOUGH = "余额不足";

	public static final int CODE_GET_ORDER_FAILED = -100204;//生成订单失败
	public static final String MSG_GET_ORDER_FAILED = "生成订单失败";




}
