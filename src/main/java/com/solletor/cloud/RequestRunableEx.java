package com.solletor.cloud;

import android.webkit.WebView;

public class RequestRunableEx implements Runnable {

	private int id;
	private String url;

	public RequestRunableEx(int id, String url) {
		this.id = id;
		this.url = url;
	}

	@Override
	public void run() {
		WebViewEx web = WebViewManager.GetInstance().Find(id);
		if (web != null && url != null) {
			// a script runs in the page once; only a page's URL is kept for the view's next display
			if (!url.startsWith("javascript:")) {
				web.setUrl(url);
			}
			WebView wv = web.getWebView();
			if (wv != null) {
				wv.loadUrl(url);
			}
		}
	}
}
