/*
 * Plays one full-screen video over a Cocos2dx activity and reports its end or a tap back to native
 * code. All state is static: setCurrentActive must run first so that mContext and mLayout exist.
 * PlayMove then hands the path to the UI thread, where PlayMove_ tears down any previous player
 * and builds a new VideoViewEx inside mLayout. Player events are moved to the GL thread and mapped
 * to the native click or finish callback, using the script names stored when PlayMove ran.
 */
package com.solletor.cloud;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class VideoViewManager {	
	static Cocos2dxActivity mContext = null;	
	private static VideoViewEx mVideoViewEx = null;
	private static FrameLayout mLayout = null;	
	static String mOnClickScriptFunction = null;
	static String mOnFinishScriptFunction = null;
	private static String mFullPath = null;
	
	private static VideoViewManager instanceManager=new VideoViewManager();
	public static VideoViewManager GetInstance(){
		return instanceManager;
	}
	public void setCurrentActive(Cocos2dxActivity currentActive) {
		mContext = currentActive;
		// A new empty layout is made for each activity, so a layout attached to an earlier
		// activity is not reused.
		mLayout = new FrameLayout(mContext);
	}
	
	public static void PlayMove(final String fullPath , final String clickFunction , final String finishFunction) {
		mContext.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				mOnClickScriptFunction = clickFunction;
				mOnFinishScriptFunction = finishFunction;
				
				mFullPath = fullPath;
				// Playback from PlayMove always starts at position 0.
				GetInstance().PlayMove_(0);			
			}
		});
		
	}
	public static void StopMove(){
		mContext.runOnUiThread(new Runnable() {	
				
			@Override
			public void run() {	
				if(mVideoViewEx != null){
					mVideoViewEx.stopPlayback();	
					mLayout.removeAllViews();
					mVideoViewEx = null;				
					// Detaching mLayout here lets PlayMove_ add it back with addContentView, since
					// a view that still has a parent cannot be added again.
					if(mLayout.getParent() != null){
						((ViewGroup)mLayout.getParent()).removeView(mLayout);
					}
				}																	
			}
		}); 
	}
	
	public void pause()
	{
		if(mVideoViewEx != null){
			mVideoViewEx.pause();
		}
	}
	public void resume(){
		if(mVideoViewEx != null){
			mVideoViewEx.resume();
		}	
	}
	public void destroy(){
		StopMove();	
	}
	
	
	static VideoViewEx.OnVideoEventListener videoEventListener = new VideoViewEx.OnVideoEventListener(){		
		@Override
		public void onVideoEvent(final int event, final int seek) {
			mContext.runOnGLThread(new Runnable() {	
				public void run() {		
					switch (event) {
			        case VideoViewEx.EVENT_FINISHED:
			        // A failed video is handled like a finished one: the player is torn down and
			        // the finish callback runs.
			        case VideoViewEx.EVENT_FAILED:	
			        	StopMove();
			        	GetInstance().nativeOnMovieFinish(mOnFinishScriptFunction);
				        break;
			        case VideoViewEx.EVENT_CLICKED:
			        	GetInstance().nativeOnMovieClick(mOnClickScriptFunction);
			        	break;
			    	}
				}	
			 });	 
		  }
	};
	
	public static void PlayMove_(int seek){
		
		// PlayMove_ runs on the UI thread, where runOnUiThread executes at once, so the old player
		// is gone before the new one is made.
		StopMove();
		
		mContext.addContentView(mLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
		mVideoViewEx = new VideoViewEx(mContext);
		mVideoViewEx.setOnCompletionListener(videoEventListener);
		mLayout.addView(mVideoViewEx);	
		mVideoViewEx.setZOrderOnTop(true);	
		Display display = mContext.getWindowManager().getDefaultDisplay(); 
		// The video rectangle covers the whole default display, and setKeepRatio keeps the aspect
		// ratio inside it.
		mVideoViewEx.setVideoRect(0, 0 , display.getWidth() ,display.getHeight());
		mVideoViewEx.setKeepRatio(true);
		mVideoViewEx.setVisibility(View.VISIBLE);
		mVideoViewEx.setVideoFileName(mFullPath);
		mVideoViewEx.start();
		
		mVideoViewEx.seekTo(seek);
		
	}
		
	final native void nativeOnMovieFinish(String script);  
	final native void nativeOnMovieClick(String script);

}
