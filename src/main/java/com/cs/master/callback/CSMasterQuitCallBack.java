/*
 * Callback with two argument-less outcomes, quit and cancel.
 */
package com.cs.master.callback;

public interface CSMasterQuitCallBack {
	public void quit();
	public void cancel();
}
