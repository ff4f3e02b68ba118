/*
 * Immutable error value passed to onFailed callbacks: a numeric code and a message, both fixed
 * when it is constructed.
 */
package com.cs.master.entity;

import java.io.Serializable;

/**
 * 错误信息：错误码见 CSMasterError
 */
public class CSMasterErrorInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int code;
	private String msg;

	public CSMasterErrorInfo(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

}
