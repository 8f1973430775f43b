/*
 * Loads a content string into the WebView registered under an id in WebViewManager, using the
 * given base URL, MIME type and encoding; nothing happens if the id is unknown or has no WebView.
 */
package com.solletor.cloud;

import android.webkit.WebView;

public class LoadDataRunable implements Runnable {
	
	private int id;
	private String data;
	private String baseUrl;
	private String mimetype;
	private String encoding;
	
	LoadDataRunable(int id, String data, String baseUrl, String mimetype, String encoding)
	{
		this.id = id;
		this.data = data;
		this.baseUrl = baseUrl;
		this.mimetype = mimetype;
		this.encoding = encoding;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		WebViewEx web = WebViewManager.GetInstance().Find(this.id);
		if (web != null){
			WebView wv = web.getWebView();
			if (wv != null)
				wv.loadDataWithBaseURL(this.baseUrl, this.data, this.mimetype, this.encoding, null);
		}
	}

}
