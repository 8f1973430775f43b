package com.solletor.cloud;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class DisplayRunnable implements Runnable{

	
	
	public DisplayRunnable(int id, float x, float y, float width,
			float height,boolean fit) {
		
		super();
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.fit=fit;
	}
	
	private int id=0;
	private float x=0.0f;
	private float y=0.0f;
	private float width=0.0f;
	private float height=0.0f;
	private boolean fit=false;
	@Override
	public void run() {

		WebViewManager.GetInstance().CreateLayout();
		WebViewEx web = WebViewManager.GetInstance().Find(id);
		if(web!=null)
		{	
				WebView w = web.getWebView();
				if(w==null)
				{
		        	
					WebView w1 = new WebView(WebViewManager.GetInstance().getCurrentActive());
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					{
						w1.removeJavascriptInterface("searchBoxJavaBridge_");
						w1.removeJavascriptInterface("accessibility");
						w1.removeJavascriptInterface("accessibilityTraversal");
					}
					
					
					web.setWebView(w1);
					if(!web.isShow())
					{
						WebViewManager.GetInstance().AddView(w1);
					}
					LinearLayout.LayoutParams linerParams = (LinearLayout.LayoutParams) w1.getLayoutParams();
					linerParams.leftMargin = (int) x;
					linerParams.topMargin = (int) y;
					linerParams.width = (int) width;
					linerParams.height = (int) height;
					w1.setLayoutParams(linerParams);
					if(web.getUrl().length()!=0)
					{
						w1.loadUrl(web.getUrl());
					}
					w1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					w1.getSettings().setAppCacheEnabled(false);
					w1.getSettings().setJavaScriptEnabled(true);
					w1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					w1.getSettings().setSupportZoom(true);
					w1.getSettings().setBuiltInZoomControls(true); 		//支持缩放，默认为true。是下面那个的前提。
					w1.getSettings().setUseWideViewPort(true); 	    //调整到适合webview大小
					w1.getSettings().setLoadWithOverviewMode(true); 	//缩放至屏幕的大小
					
					w1.setWebViewClient(new WebViewClient() {
						
						
						   public boolean shouldOverrideUrlLoading(WebView view, String url){
							   
							   return false;
							   
						   }
						   
					    @Override
					    public void onPageFinished(WebView view, String url) {
					    	WebViewManager.GetInstance().OnPageFinished(id,url);
					    }
					    
					    @Override
						public void onScaleChanged(WebView view, float oldScale,
								float newScale) {
					    	WebViewManager.GetInstance().onScaleChange(id,oldScale,newScale);
						}
					    
					    @Override
						public void onReceivedError(WebView view, int errorCode,
												String description, String failingUrl) {
					    	WebViewManager.GetInstance().onReceivedError(id,errorCode,description,failingUrl);
							
					    		   
						}
					    
					    @Override
	                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
					    	WebViewManager.GetInstance().onPageStart(id, url);
	                    }
	                });
				}
				else
				{
					if(!web.isShow())
					{
						WebViewManager.GetInstance().AddView(w);
					}
					LinearLayout.LayoutParams linerParams = (LinearLayout.LayoutParams) w.getLayoutParams();
					linerParams.leftMargin = (int) x;
					linerParams.topMargin = (int) y;
					linerParams.width = (int) width;
					linerParams.height = (int) height;
					w.setLayoutParams(linerParams);
					w.loadUrl(web.getUrl());
					w.setBackgroundColor(Color.TRANSPARENT);
					w.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					w.getSettings().setAppCacheEnabled(false);
					w.getSettings().setJavaScriptEnabled(true);
					w.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					w.getSettings().setSupportZoom(true);
					w.getSettings().setBuiltInZoomControls(true); 		//支持缩放，默认为true。是下面那个的前提。
					w.getSettings().setUseWideViewPort(true); 	    //调整到适合webview大小
					w.getSettings().setLoadWithOverviewMode(true); 	//缩放至屏幕的大小
				}
				web.setShow(true);

			}
		
			
		}
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}




}
