/*
 * Download callback: onSuccess receives a file string, while onFaile reports failure without
 * details.
 */
package com.cs.master.callback;

public interface CSMasterDownCallback {

    public void onSuccess(String file);

    public void onFaile();
}
