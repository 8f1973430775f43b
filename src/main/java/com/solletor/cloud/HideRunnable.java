package com.solletor.cloud;

import android.util.Log;
import android.webkit.WebView;

public class HideRunnable implements Runnable{

	
	
	public HideRunnable(int id, boolean needRemove) {
		super();
		this.id = id;
		this.needRemove = needRemove;
	}

	private int id=0;
	private boolean needRemove=false;
	@Override
	public void run() {
		Log.d("WEB","HIDE");
		WebViewEx web=WebViewManager.GetInstance().Find(id);
		if(web!=null)
		{
			web.setShow(false);
			WebView w = web.getWebView();
			if(w!=null)
			{
				

				WebViewManager.GetInstance().Remove(w);
				if(needRemove)
				{
					w.destroy();
				}
				
			}
			if(needRemove)
			{
				web.setWebView(null);	
			}
		}
		if(needRemove)
		{
			WebViewManager.GetInstance().Remove(web);
		}
		
	}

}
