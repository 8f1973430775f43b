package com.solletor.cloud.usercenter;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class MyHttpClient {

	public interface asyncHttpRequestListener {
		void asyncHttpRequestFinished(String res);
	}

	private static final int TIMEOUT = 15000;

	// POSTs body to url off the UI thread; the listener gets the answer's text, or null on failure
	public static void asyncHttpRequest(final String url, final HttpEntity body, final asyncHttpRequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String res = httpRequest(url, body);
				if (listener != null) {
					listener.asyncHttpRequestFinished(res);
				}
			}
		}).start();
	}

	// POSTs data in the servers' request form: the JSON text, Base64, URL-encoded
	public static void asyncJsonRequest(String url, JSONObject data, asyncHttpRequestListener listener) {
		String encoded = URLEncoder.encode(Base64.encodeToString(data.toString().getBytes(), Base64.DEFAULT));
		asyncHttpRequest(url, new ByteArrayEntity(encoded.getBytes()), listener);
	}

	// the answer for the user center's pages when the server could not be reached
	static String orNetworkError(String res) {
		return res != null ? res : "{\"result\":-1,\"msg\":\"network error\"}";
	}

	private static String httpRequest(String url, HttpEntity body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			if (body != null) {
				body.writeTo(out);
			}
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(UserCenterConfig.TAG, "http " + conn.getResponseCode() + " from " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				text.write(buf, 0, n);
			}
			in.close();
			return text.toString("UTF-8");
		} catch (Exception e) {
			Log.e(UserCenterConfig.TAG, "http request fail: " + url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
