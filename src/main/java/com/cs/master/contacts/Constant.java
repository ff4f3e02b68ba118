/*
 * Shared SDK constants: a version string, order-id and message keys, and a mutable global debug
 * flag.
 */
package com.cs.master.contacts;

public class Constant {
    public static final String SDK_VERSION = "3.0.0";

    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String PAY_MSG = "msg";
    public static Boolean isDebug = false;
}
