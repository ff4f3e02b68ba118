/*
 * Generic result callback: onSuccess receives typed data, onFailed a CSMasterErrorInfo.
 */
package com.cs.master.callback;

import com.cs.master.entity.CSMasterErrorInfo;

public interface CSMasterCallBack<T> {
	public void onSuccess(T data);

	public void onFailed(CSMasterErrorInfo err);
}
