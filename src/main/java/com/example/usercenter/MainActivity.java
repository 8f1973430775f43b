/*
 * Sets up the user-center library, shows the main layout and makes its button start the library's
 * login flow. The library's toolbar is shown in onStart and hidden in onStop, so it appears only
 * while the activity is visible.
 */
package com.example.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.solletor.cloud.usercenter.Md5;
import com.solletor.cloud.usercenter.ResID;
import com.solletor.cloud.usercenter.UserCenterActivity;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserCenterActivity.init(this, "YOUR_APP_ID", "1234567890", "");
		this.setContentView(ResID.get("layout", "main"));

		Log.e("NDK_INFO", "mmmmm " + Md5.stringToMD5("0002000300110018"));

		View v = getWindow().getDecorView();
		Button btn;
		// The button ID is looked up by name through ResID, like the layout above.
		btn = (Button) v.findViewById(ResID.get("id", "button1"));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both callbacks only log: result gets the login outcome as a string, and finish
				// runs on logout.
				UserCenterActivity.login(new UserCenterActivity.UserCenterResultListener() {
					@Override
					public void result(String str) {
						Log.e("NDK_INFO", "Login result:" + str);
					}
				}, new UserCenterActivity.UserCenterLogout() {

					@Override
					public void finish() {
						Log.e("NDK_INFO", "Logout");

					}
				});
			}
		});
		// These options are set after the listener, yet before any click can reach it, since
		// clicks arrive only after onCreate returns.
		UserCenterActivity.add_info("enable_tehphone_tab", "true");
		UserCenterActivity.add_info("enable_clause", "true");
		UserCenterActivity.add_info("set_clause_url", "http://www.baidu.com");

	}

	@Override
	protected void onStart() {
		Log.e("NDK_INFO", "onStart");
		super.onStart();
		UserCenterActivity.onShowToolebar();
	}

	@Override
	protected void onResume() {
		Log.e("NDK_INFO", "onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.e("NDK_INFO", "onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.e("NDK_INFO", "onStop");
		// The toolbar is hidden before super.onStop, mirroring onStart, which shows it after
		// super.onStart.
		UserCenterActivity.onHideToolebar();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.e("NDK_INFO", "onDestroy");
		super.onDestroy();
	}
}
