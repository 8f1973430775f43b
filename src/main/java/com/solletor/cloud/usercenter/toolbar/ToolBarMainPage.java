package com.solletor.cloud.usercenter.toolbar;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solletor.cloud.usercenter.ResID;
import com.solletor.cloud.usercenter.UserCenterConfig;
import com.solletor.cloud.usercenter.toolbar.ToolBarController.ITEMS;

public class ToolBarMainPage {

	private static Dialog sDialog = null;

	public static void show(Activity activity, ITEMS item) {
		close();
		sDialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		sDialog.setContentView(ResID.get("layout", "tool_bar_main_page"));
		WebView web = (WebView) sDialog.findViewById(ResID.get("id", "webView1"));
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(UserCenterConfig.toolBarUrl(item));
		sDialog.findViewById(ResID.get("id", "imageButton1")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		sDialog.show();
	}

	public static void close() {
		if (sDialog != null) {
			sDialog.dismiss();
			sDialog = null;
		}
	}
}
