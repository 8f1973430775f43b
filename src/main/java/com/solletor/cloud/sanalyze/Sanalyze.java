package com.solletor.cloud.sanalyze;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.solletor.cloud.usercenter.MyHttpClient;

import org.cocos2dx.lib.DeviceUuidFactory;
import org.json.JSONException;
import org.json.JSONObject;

public class Sanalyze {

	private static final String TAG = "Sanalyze";
	private static final String REPORT_URL = "http://sanalyze.shop.example/report";

	private String mAppId = "";
	private String mAppKey = "";
	private String mChannel = "";
	private String mDeviceId = "";
	private long mSessionStart = -1;

	public void init(Activity activity, String appId, String appKey, String channel) {
		mAppId = appId;
		mAppKey = appKey;
		mChannel = channel;
		mDeviceId = new DeviceUuidFactory(activity).getDeviceUuid().toString();
		report(event("start"));
	}

	public void resume() {
		mSessionStart = SystemClock.elapsedRealtime();
	}

	public void pause() {
		if (mSessionStart < 0) {
			return;
		}
		JSONObject session = event("session");
		try {
			session.put("length", (SystemClock.elapsedRealtime() - mSessionStart) / 1000);
		} catch (JSONException e) {
			Log.e(TAG, "session report fail: " + e);
		}
		mSessionStart = -1;
		report(session);
	}

	private JSONObject event(String name) {
		JSONObject data = new JSONObject();
		try {
			data.put("event", name);
			data.put("app_id", mAppId);
			data.put("app_key", mAppKey);
			data.put("channel", mChannel);
			data.put("device_id", mDeviceId);
			data.put("time", System.currentTimeMillis() / 1000);
		} catch (JSONException e) {
			Log.e(TAG, "report fail: " + e);
		}
		return data;
	}

	private void report(final JSONObject data) {
		MyHttpClient.asyncJsonRequest(REPORT_URL, data, new MyHttpClient.asyncHttpRequestListener() {
			@Override
			public void asyncHttpRequestFinished(String res) {
				Log.d(TAG, data.optString("event") + " report: " + res);
			}
		});
	}
}
