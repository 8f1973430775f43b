package com.solletor.cloud.usercenter;

public class UserCenterConfig {

	public static final String TAG = "UserCenter";

	private static final String SERVER = "http://passport.shop.example";

	public static final String ToolBarKefuUrl = SERVER + "/kefu";
	public static final String TelphoneVcodeUrl = SERVER + "/phone/vcode";
	public static final String TelphoneRegisterUrl = SERVER + "/phone/register";
	public static final String EmailRegisterUrl = SERVER + "/email/register";
	public static final String LoginUrl = SERVER + "/login";
}
