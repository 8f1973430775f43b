package com.solletor.cloud;

import android.webkit.WebView;

public class ReloadRunnable implements Runnable {

	private int id;

	public ReloadRunnable(int id) {
		this.id = id;
	}

	@Override
	public void run() {
		WebViewEx web = WebViewManager.GetInstance().Find(id);
		if (web != null) {
			WebView wv = web.getWebView();
			if (wv != null) {
				wv.reload();
			}
		}
	}
}
