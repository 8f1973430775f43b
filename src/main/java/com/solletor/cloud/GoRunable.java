package com.solletor.cloud;

import android.webkit.WebView;

public class GoRunable implements Runnable{

	
	
	public GoRunable(int id,int t) {
		super();
		this.id = id;
		this.t = t;
	}
	public static final int GO_BACK=1;
	public static final int GO_FORWARD = 2;
	private int id=0;
	private int t=GO_BACK;
	@Override
	public void run() {
		WebViewEx web=WebViewManager.GetInstance().Find(id);
		if(web!=null)
		{
			WebView wv = web.getWebView();
			if(wv!=null)
			{
				if(t==GO_BACK)
				{
					if(web.isCanGoBack())
					{
						wv.goBack();
					}
				}
				else
					if(t==GO_FORWARD)
					{
						if(web.isCanGoForward())
						{
							wv.goForward();
						}
					}
			}
		}
	}

}
