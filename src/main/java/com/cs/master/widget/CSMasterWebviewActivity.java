/*
 * Fills the screen with a WebView that has JavaScript enabled and loads the url extra. Setting a
 * plain WebViewClient keeps link navigation inside this view instead of handing it to a browser.
 */
package com.cs.master.widget;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页界面：显示 extra "url" 的页面，以 extra "title" 为标题
 */
public class CSMasterWebviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
