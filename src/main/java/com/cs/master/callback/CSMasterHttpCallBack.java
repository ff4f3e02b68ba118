package com.cs.master.callback;

/**
 * HTTP request callback; callers here treat onCancel as the request's failure path.
 */
public interface CSMasterHttpCallBack {

    /**
     * 回应
     * @param response 响应结果
     */
    public void onResponse(String response);

    /**
     * 请求取消
     */
    public void onCancel();
}
