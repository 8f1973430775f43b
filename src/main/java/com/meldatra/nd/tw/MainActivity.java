/*
 * Launcher entry point that runs once and hands off. It gives AppsFlyer the device IMEI and
 * ANDROID_ID when they are available and then starts tracking. It then opens either the
 * expansion-file downloader or GameActivity, depending on the is_google_expansion string resource.
 * Finally it finishes itself so it leaves no entry behind in the back stack.
 */
package com.meldatra.nd.tw;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.solletor.cloud.googleexpansion.GoogleExpansionDownloaderActivity;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
// Each identifier lookup has its own try block, so a failure reading the IMEI (such as a
// SecurityException without phone-state permission) still lets the ANDROID_ID step and tracking
// run.
try {
			
		      TelephonyManager telMgr = (TelephonyManager) getSystemService( Context.TELEPHONY_SERVICE );
		      if(telMgr!=null) {
			      String IMEI_DATA = telMgr.getDeviceId();
			      // A null IMEI is logged and not passed to AppsFlyer.
			      if(IMEI_DATA!=null) {
			    	  Log.d("appsflyer_imei", IMEI_DATA );
			          AppsFlyerLib.getInstance().setImeiData(IMEI_DATA);
			      } else {
			      	  Log.e("appsflyer", "IMEI null" );
			      }
		      }
		        
		   } catch( Exception e ) {         
		      e.printStackTrace();
		   }
		    
		   // retrieve ANDROID_ID and set ANDROID_ID_DATA
		   try {
		        
		      String ANDROID_ID_DATA  = Settings.Secure.getString( getContentResolver(), Settings.Secure.ANDROID_ID );
		        
		      if(ANDROID_ID_DATA!=null) {
			      Log.d("appsflyer_androidId", ANDROID_ID_DATA );
			      
			      //set the android_id
			      AppsFlyerLib.getInstance().setAndroidIdData(ANDROID_ID_DATA);
		      } else {
		      	  Log.e("appsflyer", "ANDROID_ID null" );
		      }
		   } catch( Exception e ) {         
		      e.printStackTrace();
		   }
		   
		// Tracking starts whatever happened in the two identifier steps above.
		AppsFlyerLib.getInstance().startTracking(this.getApplication(), "YOUR_APPSFLYER_DEV_KEY");
		
		// Only the exact value yes selects the downloader; any other value goes straight to the
		// game.
		if(getString(R.string.is_google_expansion).equals("yes")) {
			Intent intent = new Intent(this, GoogleExpansionDownloaderActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, GameActivity.class);
			startActivity(intent);
		}
		
		finish();		
	}

	private void AddShortCut() {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.app_name));
		// The intent is a launcher broadcast, so these extras are instructions to the launcher,
		// not to this app.
		shortcut.putExtra("duplicate", false); // 不允许重复创建

		ComponentName comp = new ComponentName(this.getPackageName(), "."
				+ this.getLocalClassName());

		/* 给快捷方式设置动作 */
		shortcut.putExtra(
				Intent.EXTRA_SHORTCUT_INTENT,
				new Intent(Intent.ACTION_MAIN).setComponent(comp));

		/* 设置快捷方式的图标 */
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
				this, R.drawable.icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

		// putExtra with the same key replaces the ACTION_MAIN intent set above, so the shortcut
		// opens MainActivity directly.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
				getApplicationContext(), MainActivity.class));

		/* 最后的发送广播 */
		sendBroadcast(shortcut);
	}
}
