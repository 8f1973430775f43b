/*
 * Hosts the game on top of Cocos2dxActivity, loads the "game" native library and forwards
 * lifecycle events to the Engine singleton. onCreate first runs init, which records the network
 * state, copies the init raw resource when it is missing and resets the version data on a version
 * change. It then hands paths, the expansion file, the asset list and UI ids to Engine. Four int
 * flags combine the resume state with screen on/off events from ScreenObserver, so onStart and
 * onStop are re-run when the screen toggles while the activity stays resumed or paused. Static
 * members expose the context and config values to callers that have no instance.
 */
package com.meldatra.nd.tw;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;
import android.util.Log;
import android.view.WindowManager;

import com.solletor.cloud.Engine;
import com.solletor.cloud.NetworkChangeReceiver;
import com.solletor.cloud.SystemUtilManager;
import com.solletor.cloud.WebViewManager;
import com.solletor.cloud.xianyuan.NotifyManager;
import com.google.android.vending.expansion.downloader.Helpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameBaseActivity extends Cocos2dxActivity {
	
	/**
	 * Shared engine instance; the setup calls and lifecycle forwards below go to it.
	 */
	private Engine engine_ = Engine.GetInstance();
	NetworkChangeReceiver mReceiver = null;
	
	/**
	 * Flags hold 0 or 1. isOnResume is set between onResume and onPause, isScreenOn follows the
	 * screen listener, and isOnStart follows onStart/onStop. isCurrentOnStart is cleared only when
	 * onStopEx ran onStop itself, so onStartEx restarts only after its own stop.
	 */
	private int isOnResume = 0;
	private int isScreenOn = 0;
	private int isOnStart  = 0;
	private int isCurrentOnStart  = 0;
	
	static
	{
		// Runs once when the class loads, before any onCreate.
		System.loadLibrary("game");
	}
	private ScreenObserver mScreenObserver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		Log.e("NDK_INFO", "onCreate");
		// Kept in a static field so the static helpers below can reach a Context; those helpers
		// need onCreate to have run first.
		mContext = this;		
		
		mScreenObserver = new ScreenObserver(this);
		
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
						
			@Override
			public void onScreenOn() {
				Log.e("NDK_INFO", "Screen is on");
				isScreenOn = 1;
				// Screen on re-runs onStart only if the activity is resumed and its last stop came
				// from onStopEx.
				onStartEx();
			}
			
			@Override
			public void onScreenOff() {
				Log.e("NDK_INFO", "Screen is off");
				isScreenOn = 0;
				// Screen off runs onStop early only when onPause has already run and onStop has
				// not.
				onStopEx();
			}
		});
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		// init must come before the asset check below. It may delete the version data file, and
		// that file's absence is what triggers asset registration.
		init();

		// The class name is passed in slash form, so a.b.C becomes a/b/C.
		engine_.InitPath(getString(R.string.version_data_path),
				getString(R.string.rom_data_path), getClass().getName()
						.replace('.', '/'));
		engine_.setActive(this);

		// The resource string must be exactly "yes"; any other value skips expansion setup.
		if (getString(R.string.is_google_expansion).equals("yes")) {

			// Point the engine at the expansion file expected for the
			// current app version.

			PackageInfo pInfo;
			try {
				pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				// The true argument selects the main expansion file for this version code.
				String apk_file_name = Helpers.getExpansionAPKFileName(this,
						true, pInfo.versionCode);

				engine_.InitResPath(Helpers.generateSaveFileName(this,
						apk_file_name));

				Log.e("InitResPath", apk_file_name);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}

		File file = new File(getString(R.string.version_data_path));
		// Assets are registered only when the version data file is absent, which means on first
		// run or after init deleted it on a version change.
		if (!file.exists()) {
			// asset_file_size must be a decimal integer string, otherwise parseInt throws out of
			// onCreate.
			Integer asset_file_size = Integer
					.parseInt(getString(R.string.asset_file_size));
			engine_.SetAssetSize(asset_file_size);
			ArrayList<String> pathList = new ArrayList<String>();
			String[] asset_file_list = getResources().getStringArray(
					R.array.asset_file_list);
			for (String path : asset_file_list) {
				getFilePath(path, pathList);
			}

			for (String filePath : pathList) {
				engine_.AddAssetFile(filePath);
			}
		}

		// Connectivity changes go to this receiver until it is unregistered in onDestroy.
		mReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(mReceiver, filter);

		WebViewManager.GetInstance().setCurrentActive(this);

		final NotificationManager notm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (notm != null) {
			// Removes every notification this app has posted.
			notm.cancelAll();
		}

		engine_.setButtonChooseId(R.id.buttonChoose);
		engine_.setButtonReturnId(R.id.buttonReturn);
		engine_.setMenuResourceId(R.layout.menu);

		SystemUtilManager.GetInstance().Init(this);
	}
	
	
	/**
	 * Walks the asset tree depth-first. Names containing a dot are added as files, and all other
	 * names are recursed into as folders. For example, "data" holding "a.png" and "sub" yields
	 * "data/a.png" plus whatever "data/sub" holds. A listing error is printed and that branch is
	 * skipped.
	 */
	public void getFilePath(String path, ArrayList<String> pathList) {
		try {
			String[] str = getAssets().list(path);

			for (String string : str) {
				if (string.contains(".")) {
					pathList.add(path + "/" + string);
				} else {
					getFilePath(path + "/" + string, pathList);
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result reaches the engine on the GL thread, not on the UI thread this callback runs
		// on.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				engine_.onActivityResult(requestCode, resultCode, data);
			}
		});
	}
	
	private void onStartEx() {
		if(isOnResume==1&&isScreenOn==1&&isCurrentOnStart==0) {
			Log.e("NDK_INFO", "onStartEx");
			onStart();						
		}
	}
	
	private void onStopEx() {
		if(isOnResume==0&&isScreenOn==0&&isOnStart==1) {
			Log.e("NDK_INFO", "onStopEx");
			onStop();
			isCurrentOnStart = 0;
		}
	}
	
	@Override
	protected void onStart() {
		Log.e("NDK_INFO", "onStart");
		super.onStart();
		
		Engine.GetInstance().setIsrun(true);
		engine_.OnStart();

		NotifyManager.GetInstance().init(this);

		isOnStart = 1;
		isCurrentOnStart = 1;

	}

	@Override
	protected void onResume() {

		Log.e("NDK_INFO", "onResume");

		// The flag is set before onStartEx so that, with the screen already on, a stop made by
		// onStopEx is undone here.
		isOnResume = 1;
		onStartEx();
		super.onResume();
		engine_.onResume();
		
	}
	
	@Override
	protected void onPause() {
		Log.e("NDK_INFO", "onPause");
		super.onPause();
		engine_.onPause();
		
		// Cleared after the engine pauses so that onStopEx sees the paused state.
		isOnResume = 0;
		onStopEx();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		Log.e("NDK_INFO", "onStop");

		// isCurrentOnStart stays set here, so a plain system stop does not let onStartEx call
		// onStart again.
		engine_.OnStop();
		Engine.GetInstance().setIsrun(false);
		
		isOnStart = 0;

	}
	
	@Override
	protected void onDestroy() {
		Log.e("NDK_INFO", "onDestroy");
		super.onDestroy();
		
		// Null only if onCreate stopped before the receiver was registered.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		
		WebViewManager.GetInstance().dispose();
		
		mScreenObserver.stopScreenStateUpdate();		
		
		// The process is killed from the GL thread after the receiver, web views and screen
		// observer have been released.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Process.killProcess(Process.myPid());
			}
		});
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Log.e("NDK_INFO", "onNewIntent");
		super.onNewIntent(intent);
	}
	

	/**
	 * Writes the init raw resource to init_platform_path after creating its parent directories.
	 * Errors are logged, and the stream is closed in finally.
	 */
	private void copy_raw_file() {
		// get raw file data
		OutputStream out = null;
		try {
			FileUtil.mkFileDir(getString(R.string.init_platform_path));
			out = new FileOutputStream(
					getString(R.string.init_platform_path));
			byte[] data = FileUtil.getRawFile(this, R.raw.init);
			if (data != null) {
				out.write(data);
			}
			out.flush();
			out.close();
			out = null;
			data = null;
		} catch (FileNotFoundException e) {
			Log.e("NDK_INFO", "copy_raw_file fail: " + e);
		} catch (IOException e) {
			Log.e("NDK_INFO", "copy_raw_file fail: " + e);
		} catch (OutOfMemoryError e) {
			Log.e("NDK_INFO", "copy_raw_file fail: " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Stores the current network type and subtype for NetworkChangeReceiver, using -1 for both
	 * when there is no active network.
	 */
	private void init() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (networkInfo != null) {
				NetworkChangeReceiver.set_type(networkInfo.getType());
				NetworkChangeReceiver.set_sub_type(networkInfo.getSubtype());
			} else {
				NetworkChangeReceiver.set_type(-1);
				NetworkChangeReceiver.set_sub_type(-1);
			}
		}

		// The raw init file is copied only when missing, so later launches keep the existing copy.
		File f = new File(getString(R.string.init_platform_path));
		if (!f.exists())
			copy_raw_file();

		
	
		engine_.InitScript(getString(R.string.init_script),
				getString(R.string.main_script));

		mConfigPreferences = getSharedPreferences(
				getResources().getString(R.string.config_shared_pref),
				MODE_PRIVATE);
		// Stored version code, or 0 when none was ever saved.
		int v = mConfigPreferences.getInt(
				getResources().getString(R.string.version_code), 0);

		try {
			String pkgName = getPackageName();
			int versioncode;
			versioncode = getPackageManager().getPackageInfo(pkgName, 0).versionCode;

			
		
			// On a version change, the version data file is deleted and the new code is saved, so
			// onCreate registers assets again and mZipAssetFile stays 1. An unchanged version sets
			// mZipAssetFile to 0.
			if(versioncode != v) {			
				File file = new File(getString(R.string.version_data_path));
				if (file.exists()) {
					file.delete();
				}
				
				SharedPreferences.Editor configEditor = mConfigPreferences
						.edit();
				configEditor.putInt(
						getResources().getString(R.string.version_code),
						versioncode);
				configEditor.commit();
			} else {
				mZipAssetFile = 0;
			}	
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		

	}
	
	/**
	 * Builds a text report: an ABI line, then every line of /proc/cpuinfo, each ending in a
	 * newline. A read error keeps whatever was appended before it.
	 */
	private String getCpuInfo() {
		StringBuffer sb = new StringBuffer();
        sb.append("abi: ").append(Build.CPU_ABI).append("\n");
        if (new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File(
                        "/proc/cpuinfo")));
                String aLine;
                while ((aLine = br.readLine()) != null) {
                	sb.append(aLine + "\n");
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
	}
	
	/**
	 * Set by init.
	 */
	private static SharedPreferences mConfigPreferences = null;
	public static Context mContext = null;
	
	/**
	 * Stays 1 until init finds the stored version code equal to the installed one; it is read
	 * through zipAllAssetFile.
	 */
	private static int mZipAssetFile = 1;
	
	/**
	 * Reads a boolean resource through mContext, so onCreate must have run.
	 */
	public static boolean saveDataToRom() {
		return GameBaseActivity.mContext.getResources().getBoolean(R.bool.default_save_data_to_rom);
	}
	
	public static int zipAllAssetFile() {
		return mZipAssetFile;
	}

	/**
	 * Returns the active network's type, or -1 when there is no active network.
	 */
	public static int get_network() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (connectivityManager == null || activeNetInfo == null) {
			return -1;
		}

		return activeNetInfo.getType();
	}
	/**
	 * Starts an ACTION_VIEW intent for the URL from mContext.
	 */
	public static void openBrowser(String url) {
		final Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		mContext.startActivity(browserIntent);
	}
	
	/**
	 * Broadcasts a launcher request for a home-screen shortcut with the app's name and icon. The
	 * second EXTRA_SHORTCUT_INTENT put replaces the first, so the shortcut opens GameActivity.
	 */
	private void AddShortCut() {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.app_name));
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

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
				getApplicationContext(), GameActivity.class));

		/* 最后的发送广播 */
		sendBroadcast(shortcut);
	}

}
