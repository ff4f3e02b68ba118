/*
 * Holds the server endpoint strings and picks the login verify and pay endpoints by the isDebug
 * flag. The flag is read on each getUrl call, so setIsDebug changes the endpoint for every request
 * made afterwards.
 */
package com.cs.master.http;

/**
* 存放网络和URL
 */
public class CSMasterHttp {
    //定义是生成环境还是测试环境
    public static Boolean isDebug = true;
    
    public static Boolean getIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(Boolean isDebug) {
    	CSMasterHttp.isDebug = isDebug;
    }
    public static String URL_LOGIN_VERIFY = "https://s.sdk-portal.example/api/combine_sdk/login.php?";

    public static String URL_ENTER_DATA = "http://wvw.sdk-stats.example/api/tj.php?";

    public static String URL_UPDATE_GAME = "https://s.sdk-portal.example/api/sdk.php?";
    
    public static String URL_ACTIVE_GAME = "http://wvw.sdk-stats.example/api/tj.php?";
    
    public static String URL_COMMIT_LOG = "http://s.sdk-portal.example/form/submit.php";

    public static final String URL_PAY = "https://s.sdk-portal.example/api/combine_sdk/pay.php?";
    
    public static String URL_TEST_LOGIN_VERIFY = "";

    public static final String URL_TEST_LOGIN = "http://wvw.sdk-stats.example/login.php?";

    public static String URL_TEST_PAY = "";

    /**
     * When isDebug is true this returns URL_LOGIN_VERIFY, and when false it returns
     * URL_TEST_LOGIN_VERIFY; a null flag throws NullPointerException on unboxing.
     */
    public static String getUrlLoginVerify() {
        if (isDebug) {
            return URL_LOGIN_VERIFY;
        } else {
            return URL_TEST_LOGIN_VERIFY;
        }
    }

    /**
     * Follows the same rule as getUrlLoginVerify, choosing between URL_PAY and URL_TEST_PAY.
     */
    public static String getUrlPay() {
        if (isDebug) {
            return URL_PAY;
        } else {
            return URL_TEST_PAY;
        }
    }
}
