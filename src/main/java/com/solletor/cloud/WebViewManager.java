/*
 * Keeps a cache of WebViewEx instances keyed by an integer id and drives them for a Cocos2dx game.
 * The lowercase static methods are the entry points. They go through the singleton and check that
 * an activity is set; show and hide also check that the id exists. They then post a runnable to
 * the UI thread and return true once it has been posted, not once it has run. CreateLayout needs
 * setCurrentActive first so that views have a full-screen LinearLayout to live in. Page events
 * coming back from the views are moved onto the GL thread before the native callbacks are called.
 */
package com.solletor.cloud;

import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WebViewManager {
	private static WebViewManager instanceManager=new WebViewManager();
	public static WebViewManager GetInstance(){
		return instanceManager;
	}
	/**
	 * Holds at most one WebViewEx per id: Create adds entries, Remove(WebViewEx) drops one, and
	 * dispose clears them all.
	 */
	private SparseArray<WebViewEx>cache=new SparseArray<WebViewEx>();
	private Cocos2dxActivity currentActive = null;
	private LinearLayout currentLayout = null;
	
	public void dispose() {
		for (int index = 0; index < cache.size(); index++) {
			WebViewEx wv = cache.valueAt(index);
		    wv.Dispose();
		}
		
		// Each view is disposed before the map is cleared; the layout stays attached to the
		// activity, so CreateLayout will not make a second one.
		cache.clear();
		if(currentLayout != null){
			currentLayout.removeAllViews();
		}
	}

	public Cocos2dxActivity getCurrentActive() {
		return currentActive;
	}

	public void setCurrentActive(Cocos2dxActivity currentActive) {
		this.currentActive = currentActive;
	}

	/**
	 * Only detaches the view from the layout; its cache entry stays until Remove(WebViewEx) is
	 * called.
	 */
	public void Remove(WebView wv){
		if(wv != null && currentLayout != null){
			currentLayout.removeView(wv);
		}

	}	
	
	public void Remove(WebViewEx web){
		cache.remove(web.getId());
	}
	
	public void AddView(WebView w) {
		if(currentLayout != null && w != null){
			// Removing first means a view already in this layout is re-added at the end of the
			// child list, so it is drawn above its siblings, instead of addView failing because
			// the view already has a parent.
			currentLayout.removeView(w);
			currentLayout.addView(w);
		}
	}
	
	
	public static boolean create(int id) {
		WebViewEx w = GetInstance().Create(id);		
		return w != null;
	}

	public static boolean remove(int id){
		// Takes the same path as hide, but with remove set to true.
		return GetInstance().Hide(id, true);
	}
	
	public static boolean show(int id,float x,float y,float w,float h,boolean tranparent){
		return GetInstance().Show(id, x, y, w ,h , tranparent);
	}
	
	private boolean Show(int id,float x,float y,float w,float h,boolean background){
		
		WebViewEx web = Find(id);
		boolean result = false;
		
		if(web != null && currentActive != null){
			// Only the cached id is checked here; position, size and the background flag are
			// applied later on the UI thread.
			currentActive.runOnUiThread(new DisplayRunnable(id, x, y, w, h,background));	
			result = true;
		}
		
		return result;
	}
	public boolean CreateLayout(){
		// Creates the layout once; later calls do nothing and still return true, even when no
		// activity is set.
		if(currentLayout ==null && currentActive != null){
			currentLayout = new LinearLayout(currentActive);			
			currentActive.addContentView(currentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return true;
	}
	
	public static boolean hide(int id){
		return GetInstance().Hide(id,false);
	}
	
	private boolean Hide(int id,boolean remove){
		
		Log.d("web", String.format("hide:%d", id));
		
		boolean result = false;
		
		if(currentActive != null && Find(id) != null){
			currentActive.runOnUiThread(new HideRunnable(id,remove));
			result = true;
		}
		
		return result;
	}
	public static boolean is_show(int id) {
		WebViewEx w = GetInstance().Find(id);	
	
		// Reads the view's state directly on the calling thread; an unknown id gives false.
		return w != null?w.isShow():false;
	}
	public static boolean can_go_back(int id) {
		WebViewEx w = GetInstance().Find(id);		
		return w != null?w.isCanGoBack():false;
	}
	public static boolean can_go_forward(int id) {
		WebViewEx w = GetInstance().Find(id);		
		return w != null?w.isCanGoForward():false;
	}
	public static boolean go_back(int id) {
		return GetInstance().GoBack(id);
	}
	
	private boolean GoBack(int id) {
		
		if(currentActive != null){
			// Unlike show and hide, the id is not checked here, so true only means that an
			// activity was set.
			currentActive.runOnUiThread(new GoRunable(id,GoRunable.GO_BACK));
		}
		return currentActive != null;
	}
	
	public static boolean go_forward(int id) {
		return GetInstance().GoForward(id);
	}
	
	private boolean GoForward(int id) {
		
		if(currentActive != null){
			currentActive.runOnUiThread(new GoRunable(id,GoRunable.GO_FORWARD));
		}
		return currentActive != null;
	}
	

	public static boolean request(int id, String url) {	
		return GetInstance().Request(id, url);
	}
	
	private boolean Request(int id, String url) {
		boolean result = false;

		Log.d("web", String.format("url path:%s", url));
		if(currentActive != null){			
			currentActive.runOnUiThread(new RequestRunableEx(id,url));
			result = true;
		}else{
			Log.d("web", "not find current active");
		}

		return result;
	}	
	public static boolean reload(int id) {
		return GetInstance().Reload(id);	
	}
	
	private boolean Reload(int id) {
		boolean result = false;

		if(currentActive != null){			
			currentActive.runOnUiThread(new ReloadRunnable(id));
			result = true;
		}

		return result;
	}
	public static boolean load_data(int id, String data, String url) {
		return GetInstance().LoadData(id, data, url);
	}
	private boolean LoadData(int id, String data, String url) {
		boolean result = false;

		if(currentActive != null){			
			// Data is always loaded as text/html with utf-8 encoding, with url passed along to the
			// runnable.
			currentActive.runOnUiThread(new LoadDataRunable(id,data,url,"text/html","utf-8"));
			result = true;
		}

		return result;
	}
	public static boolean eval_script(int id, String script) {		
		return GetInstance().EvalScript(id, script);
	}
	
	private boolean EvalScript(int id, String script) {
		boolean result = false;

		if(currentActive != null){			
			// the script goes through the same runnable as a URL request
			currentActive.runOnUiThread(new RequestRunableEx(id,script));
			result = true;
		}

		return result;
	}
	
	
	public WebViewEx Find(int id)
	{		
		return cache.get(id);
	}
	
	/**
	 * Returns the cached view when the id already exists, so a duplicate create reuses it and
	 * still reports true; with no activity set nothing is made and null comes back.
	 */
	private WebViewEx Create(int id) {
		Log.d("web:", String.format("create id:%d", id));
		WebViewEx w = Find(id);
		if(w == null){
			if(currentActive != null){
				w = new WebViewEx(currentActive, id);		
				cache.put(id, w);
			}else{
				w = null;
			}
			
		}
		return w;
	}
	
	
	/**
	 * Posting to the GL thread makes the native handler run on the engine's thread; this method
	 * and the three callbacks below need currentActive to be set.
	 */
	public void OnPageFinished(final int id,final String url){
		currentActive.runOnGLThread(new Runnable() {	
			public void run() {			 
			 nativeOnPageFinished(id, url);
		  }	 
		});		
	}
	
	public void onScaleChange(final int id, final float oldScale, final float newScale) {
		currentActive.runOnGLThread(new Runnable() {	
			public void run() {			 
				nativeOnScaleChange(id, oldScale, newScale);
		  }	 
		 });	
	}
	
	public void onReceivedError(final int id, final int errorCode, final String description, final String failingUrl){
		currentActive.runOnGLThread(new Runnable() {	
			public void run() {			 
				nativeOnReceivedError(id, errorCode, description, failingUrl);
		  }	 
		 });	
	}
	
	public void onPageStart(final int id, final String url) {
		currentActive.runOnGLThread(new Runnable() {	
			public void run() {			 
				nativeOnPageStart(id, url);
		  }	 
		 });	
	}
	
	

	/**
	 * These are implemented in native code and are only called on the GL thread by the callbacks
	 * above.
	 */
	private native void nativeOnPageFinished(int id, String url);
	private native void nativeOnPageStart(int id, String url);
    private native void nativeOnReceivedError(int id, int errorCode, String description, String failingUrl);
    
    private native void nativeOnScaleChange(int id, float oldScale, float newScale);
    
}
