package com.solletor.cloud.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class TelphoneManage {

	public interface registerListener {
		void Finished(String res);
	}

	public static void requestTelphoneVcode(String phone, MyHttpClient.asyncHttpRequestListener listener) {
		try {
			MyHttpClient.asyncJsonRequest(UserCenterConfig.TelphoneVcodeUrl,
					UserCenterActivity.request().put("phone", phone), listener);
		} catch (JSONException e) {
			listener.asyncHttpRequestFinished(null);
		}
	}

	public static void phoneNumberRegister(String phone, String pwd, String vcode, final registerListener listener) {
		try {
			JSONObject data = UserCenterActivity.request().put("phone", phone).put("pwd", Md5.stringToMD5(pwd))
					.put("vcode", vcode);
			MyHttpClient.asyncJsonRequest(UserCenterConfig.TelphoneRegisterUrl, data, new MyHttpClient.asyncHttpRequestListener() {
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
