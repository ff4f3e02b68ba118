/*
 * Runs one form-encoded HTTP POST per instance and hands the body back on the main thread. doPost
 * stores the url, params and callback and then starts the task. An AsyncTask can execute only
 * once, so each request needs a new instance. Any exception becomes a null result, and a null
 * result or a cancellation reaches the callback as onCancel.
 */
package com.cs.master.http;

import android.os.AsyncTask;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 异步 POST 请求：参数按表单编码发送，响应内容在主线程交给 onResponse，请求失败或取消时调用 onCancel
 */
public class CSMasterAsyTask extends AsyncTask<Void, Void, String> {

	/**
	 * 15 seconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;
	private String url;
	private Map<String, Object> params;
	private CSMasterHttpCallBack callBack;

	public static CSMasterAsyTask newInstance() {
		return new CSMasterAsyTask();
	}

	public void doPost(String url, Map<String, Object> params, CSMasterHttpCallBack callBack) {
		this.url = url;
		this.params = params;
		this.callBack = callBack;
		// The thread pool lets requests run in parallel instead of queuing on AsyncTask's default
		// serial executor.
		executeOnExecutor(THREAD_POOL_EXECUTOR);
	}

	@Override
	protected String doInBackground(Void... voids) {
		try {
			StringBuilder body = new StringBuilder();
			// Keys and values are URL-encoded as UTF-8 and joined with &. A value goes through
			// String.valueOf, so null is sent as the text "null". For example, {do=check_update,
			// game=7} gives do=check_update&game=7, in whatever order the map iterates.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws for HTTP error statuses, so an error reply reaches onCancel
			// instead of onResponse.
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream response = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int length;
				while ((length = in.read(buffer)) != -1) {
					response.write(buffer, 0, length);
				}
				return response.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			LogUtil.e("请求失败:" + url + " " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		// Only null means failure; an empty body still goes to onResponse.
		if (response == null) {
			callBack.onCancel();
		} else {
			callBack.onResponse(response);
		}
	}

	@Override
	protected void onCancelled(String response) {
		callBack.onCancel();
	}
}
