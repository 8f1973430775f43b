/*
 * Shows a full-screen WebView page over the host activity, built from an app id, account fields
 * and extra query parameters set beforehand through static setters. init must run first, because
 * openKeFuWebPage posts its work to the stored activity's UI thread. All state is static and
 * shared: one overlay layout is created and kept, while each open discards any existing WebView
 * and builds a fresh one from the current URL. A back key passed to onKeyDown removes the page
 * only while it is shown.
 */
package com.solletor.cloud;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.solletor.cloud.usercenter.UserCenterConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class KeFuPage { 

	static Activity mActivity = null;
	private static String mAppId = "";
	private static String mOpenid = "";
	private static String mAccessToken = "";
	private static String mAccount = "";
	/**
	 * Extra query parameters appended after the fixed ones; a repeated key replaces the earlier
	 * value, and the HashMap's iteration order decides their order in the URL.
	 */
	private static Map<String, String> mParams = new HashMap<String, String>();

	static LinearLayout mCurrentLayout = null;	
	static WebView mWebView = null;
	static boolean mIsShow = false;
	
	public static void init(Activity ctx,String appid)
	{
		mActivity = ctx;
		mAppId = appid;
	}
	/**
	 * Null or empty arguments leave the previously stored value in place, so fields can be updated
	 * one at a time.
	 */
	public static void addAccountInfo(String openid,String accessToken,String account)
	{
		if(openid != null && !openid.isEmpty())
			mOpenid = openid;
		if(accessToken != null && !accessToken.isEmpty())
			mAccessToken = accessToken;
		if(account != null && !account.isEmpty())
			mAccount = account;
	}
	public static void addUrlParam(String key,String value)
	{
		if(key  !=null &&  value != null  && !key.isEmpty() && !value.isEmpty())
			mParams.put(key, value);
	}

    static String getUrl()
	{
		// Account and extra-parameter values pass through URLEncoder, so a space becomes +; for
		// example appid "a1", openid "o", token "t" and account "a b" give
		// base?appid=a1&openid=o&token=t&account=a+b.
		String url = UserCenterConfig.ToolBarKefuUrl;
		url += "?appid=" + mAppId;
		url += "&openid=" + mOpenid;
		url += "&token=" + mAccessToken;
		 try {
			url += "&account=" + URLEncoder.encode(mAccount,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e("NDK_INFO", "KeFuPage getUrl error.");
			e.printStackTrace();
		}

		for (HashMap.Entry<String, String> entry : mParams.entrySet()) {
			try {
				url += "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				Log.e("NDK_INFO", "KeFuPage getUrl error key:"+entry.getKey());
				e.printStackTrace();
			}
		}
		return url;	
	}

	public static void openKeFuWebPage()
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {			

				// The container is added to the activity content once and reused by later opens.
				if(mCurrentLayout==null){
  					mCurrentLayout = new LinearLayout(mActivity);
					mActivity.addContentView(mCurrentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
				}
				
				if(mWebView  !=  null){
					mIsShow = false;
					// Removing the old view before destroying it detaches it from the layout, so
					// the container holds at most one WebView.
					mCurrentLayout.removeView(mWebView);
					mWebView.destroy();
					mWebView = null;
				}
				
  				if (mWebView == null) {
  					mWebView = new WebView(mActivity);
  					mCurrentLayout.addView(mWebView);
  					// The LinearLayout parent gives the child LinearLayout.LayoutParams on
  					// addView, which makes this cast valid; they are then set to fill the
  					// container.
  					LinearLayout.LayoutParams linerParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
                    linerParams.leftMargin = 0;
                    linerParams.topMargin = 0;
                    linerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    linerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mWebView.setLayoutParams(linerParams);

  					
  				mWebView.loadUrl(getUrl());
  				mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
  				mWebView.getSettings().setAppCacheEnabled(false);
  				mWebView.getSettings().setJavaScriptEnabled(true);
  				mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
  				// Returning true after loading the URL in the same view keeps link navigation
  				// inside this WebView rather than passing it elsewhere; the other callbacks only
  				// log.
  				mWebView.setWebViewClient(new WebViewClient(){
  					@Override
  	                public boolean shouldOverrideUrlLoading(WebView view, String url) 
  					{
  						Log.d("NDK_INFO", "web shouldOverrideUrlLoading");
  						view.loadUrl(url);
  						return true;
  					}
  					@Override
  	                public void onPageFinished(WebView view, String url) 
  					{
  						Log.d("NDK_INFO", "web onPageFinished");
  					}
  					@Override
  	                public void onScaleChanged(WebView view, float oldScale, float newScale) 
  					{
  						Log.d("NDK_INFO", "web onScaleChanged");
  					} 
  					@Override
  	                public void onReceivedError(WebView view,  int errorCode, String description, String failingUrl)
  					{
  						Log.d("NDK_INFO", "web onReceivedError");
  					}
  	                @Override
  	                public void onPageStarted (WebView view, String url, Bitmap favicon)
  	                {
  	                	Log.d("NDK_INFO", "web onPageStarted");
  	                }
  				});
  				}
  				mIsShow = true;
			}
		});
	}

   /**
    * The container layout stays in place for the next open; a false return tells the caller the
    * key was not consumed.
    */
   private static boolean closeKeFuWebPage(){
	   boolean bRet = false;
	   if (mIsShow && mCurrentLayout!=null){
	    	mIsShow = false;
	   		mCurrentLayout.removeView(mWebView);
	   		mWebView.destroy();
	   		mWebView = null;
	   		bRet = true;
	   }
	   return bRet;
   }
   
   public static boolean onKeyDown(int keyCode) {
	 boolean bRet = false;

	 if (keyCode == KeyEvent.KEYCODE_BACK) {  
		 bRet = closeKeFuWebPage();  
	 }	
	 return bRet;
 }
}
