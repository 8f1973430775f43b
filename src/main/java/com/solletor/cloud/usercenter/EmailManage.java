package com.solletor.cloud.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailManage {

	public interface registerListener {
		void Finished(String res);
	}

	public static void EmailRegister(String email, String pwd, final registerListener listener) {
		try {
			JSONObject data = UserCenterActivity.request().put("email", email).put("pwd", Md5.stringToMD5(pwd));
			MyHttpClient.asyncJsonRequest(UserCenterConfig.EmailRegisterUrl, data, new MyHttpClient.asyncHttpRequestListener() {
				@Override
				public void asyncHttpRequestFinished(String res) {
					listener.Finished(MyHttpClient.orNetworkError(res));
				}
			});
		} catch (JSONException e) {
			listener.Finished(MyHttpClient.orNetworkError(null));
		}
	}
}
