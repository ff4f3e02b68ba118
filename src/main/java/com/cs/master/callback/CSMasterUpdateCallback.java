package com.cs.master.callback;

/**
 * Result of an update check: true while a newer package is offered, so login must wait.
 */
public interface CSMasterUpdateCallback {

	/**
	 * 检查更新结束
	 * @param hasUpdate 是否有更新
	 */
	public void checkFinish(boolean hasUpdate);
}
