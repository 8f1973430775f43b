package com.solletor.cloud.usercenter;

import com.solletor.cloud.KeFuPage;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalLogin {

	public interface loginListener {
		void finish(String res);
	}

	private static String mUserName = "";
	private static String mOpenid = "";
	private static String mAccessToken = "";

	public static void normalLogin(final String identify, String token, String pwd, String pwdType, final loginListener listener) {
		try {
			JSONObject data = UserCenterActivity.request().put("identify", identify).put("token", token)
					.put("pwd", "md5".equals(pwdType) ? Md5.stringToMD5(pwd) : pwd).put("pwd_type", pwdType);
			MyHttpClient.asyncJsonRequest(UserCenterConfig.LoginUrl, data, new MyHttpClient.asyncHttpRequestListener() {
				@Override
				public void asyncHttpRequestFinished(String res) {
					res = MyHttpClient.orNetworkError(res);
					try {
						JSONObject root = new JSONObject(res);
						if (root.getInt("result") == 0) {
							mUserName = root.optString("username", identify);
							mOpenid = root.getString("openid");
							mAccessToken = root.getString("accessToken");
						}
					} catch (JSONException e) {
						res = MyHttpClient.orNetworkError(null);
					}
					listener.finish(res);
				}
			});
		} catch (JSONException e) {
			listener.finish(MyHttpClient.orNetworkError(null));
		}
	}

	public static String getUserName() {
		return mUserName;
	}

	static String getOpenid() {
		return mOpenid;
	}

	static String getAccessToken() {
		return mAccessToken;
	}

	// the login went through: the game and the customer-service page get the account
	public static void notifyResult() {
		KeFuPage.addAccountInfo(mOpenid, mAccessToken, mUserName);
		UserCenterActivity.loginSuccess(mOpenid, mAccessToken);
	}
}
