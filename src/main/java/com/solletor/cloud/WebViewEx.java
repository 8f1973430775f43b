package com.solletor.cloud;

import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WebViewEx {

	private int id = 0;
	private Cocos2dxActivity activity = null;
	private WebView webView = null;
	private boolean show = false;
	private String url = "";

	public WebViewEx(Cocos2dxActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url == null ? "" : url;
	}

	public boolean isCanGoBack() {
		return askHistory(true);
	}

	public boolean isCanGoForward() {
		return askHistory(false);
	}

	// the WebView may only be touched on the UI thread: other threads wait for its answer there
	private boolean askHistory(final boolean back) {
		final WebView w = webView;
		if (w == null) {
			return false;
		}
		Callable<Boolean> ask = new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return back ? w.canGoBack() : w.canGoForward();
			}
		};
		try {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				return ask.call();
			}
			FutureTask<Boolean> task = new FutureTask<Boolean>(ask);
			activity.runOnUiThread(task);
			return task.get();
		} catch (Exception e) {
			return false;
		}
	}

	public void Dispose() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}
}
