/*
 * Hosts the game's Cocos2d-x view and connects platform integrations to process-wide manager
 * singletons. onCreate creates the analytics, billing and Facebook helpers and hands each to its
 * manager through SetListener. It also registers two custom-function modules under their
 * MODULE_NAME. The later lifecycle callbacks forward resume, pause, destroy, activity results and
 * saved state to those same helper instances. The helper fields are assigned only in onCreate, so
 * every forwarding method depends on onCreate having run first.
 */
package com.meldatra.nd.tw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solletor.cloud.CustomFunctionManager;
import com.solletor.cloud.FBManager;
import com.solletor.cloud.GoogleBillingManager;
import com.solletor.cloud.KeFuPage;
import com.solletor.cloud.SanalyzeManager;
import com.solletor.cloud.UserCenter;
import com.solletor.cloud.VideoViewManager;
import com.solletor.cloud.facebook.FBUtil;
import com.solletor.cloud.googlebilling.GoogleBillingUtil;
import com.solletor.cloud.sanalyze.Sanalyze;
import com.solletor.customfunction.CustomFunAdWords;
import com.solletor.customfunction.CustomFunctionAppsflyer;
import com.solletor.googleplus.GooglePlus;
import com.facebook.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends GameBaseActivity {

	/**
	 * Set in onCreate, so getContext returns null before the first creation; onDestroy does not
	 * clear it, so it refers to the most recently created instance.
	 */
	private static Activity mContext = null;
	
	private Sanalyze mSanalyze = null;
	private GoogleBillingUtil googleBilling = null;
	private FBUtil fbUtil = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		VideoViewManager.GetInstance().setCurrentActive(this);
		UserCenter.getInstance().init(this, 60000);
		mSanalyze = new Sanalyze();
		mSanalyze.init(this, "YOUR_SANALYZE_APP_ID", "YOUR_SANALYZE_APP_KEY", "GooglePlay");
		// The same Sanalyze object is kept in the field and registered with the manager, so calls
		// routed through SanalyzeManager reach the instance that onResume and onPause drive.
		SanalyzeManager.GetInstance().SetListener(mSanalyze);
		
		googleBilling = new GoogleBillingUtil(this);
		GoogleBillingManager.GetInstance().SetListener(googleBilling);
		
		GooglePlus.getInstance().init(this);
		
		fbUtil = new FBUtil();
		// Receiving savedInstanceState lets the Facebook helper read back what onSaveInstanceState
		// stored through fbUtil.
		fbUtil.init(this, savedInstanceState);
		FBManager.GetInstance().SetListener(fbUtil);
		
		
		
		// Custom-function modules are registered by name with SetListenerEx, so several can sit
		// under one manager, unlike the single-listener SetListener calls above.
		CustomFunctionManager.GetInstance().SetListenerEx(CustomFunctionAppsflyer.MODULE_NAME, new CustomFunctionAppsflyer());
		
		//google ads
		AdWordsConversionReporter.reportWithConversionId(this.getApplicationContext(), "YOUR_ADWORDS_CONVERSION_ID", "YOUR_ADWORDS_CONVERSION_LABEL", "1.00", false);
		CustomFunctionManager.GetInstance().SetListenerEx(CustomFunAdWords.MODULE_NAME, new CustomFunAdWords());
	}
	
	public static Activity getContext() {
		return mContext;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		VideoViewManager.GetInstance().resume();
		mSanalyze.resume();
		UserCenter.getInstance().onResume();
		fbUtil.onResume();
		AppEventsLogger.activateApp(this);
	}
	
	@Override
	protected void onPause() {
		// Helpers pause before super.onPause, the reverse of onResume where super runs first.
		UserCenter.getInstance().onPause();
		VideoViewManager.GetInstance().pause();
		mSanalyze.pause();
		fbUtil.onPause();
		AppEventsLogger.deactivateApp(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		VideoViewManager.GetInstance().destroy();
		fbUtil.onDestroy();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every result goes to all three handlers whatever the requestCode, so each handler must
		// tell its own results apart.
		googleBilling.onActivityResult(requestCode, resultCode, data);
		GooglePlus.getInstance().onActivityResult(requestCode, resultCode, data);
		fbUtil.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		fbUtil.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// KeFuPage sees the key first; when it returns true the short-circuit keeps the base class
		// from handling it.
		return KeFuPage.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
	}

    @Override
    public Cocos2dxGLSurfaceView CreateView()
    {
        // The GL surface the base class asks for is a LuaGLSurfaceView bound to this activity.
        return new LuaGLSurfaceView(this);
    }
}
