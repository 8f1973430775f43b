package com.solletor.cloud.usercenter;

import com.solletor.cloud.usercenter.toolbar.ToolBarController.ITEMS;

public class UserCenterConfig {

	public static final String TAG = "UserCenter";

	private static final String SERVER = "https://passport.shop.example";

	public static final String ToolBarKefuUrl = SERVER + "/kefu";
	public static final String ToolBarInfoUrl = SERVER + "/info";
	public static final String TelphoneVcodeUrl = SERVER + "/phone/vcode";
	public static final String TelphoneRegisterUrl = SERVER + "/phone/register";
	public static final String EmailRegisterUrl = SERVER + "/email/register";
	public static final String LoginUrl = SERVER + "/login";

	// the page that a toolbar item opens, for the account that is logged in
	public static String toolBarUrl(ITEMS item) {
		return (item == ITEMS.TB_ITEM_KEFU ? ToolBarKefuUrl : ToolBarInfoUrl) + "?appid=" + UserCenterActivity.getAppId()
				+ "&openid=" + NormalLogin.getOpenid() + "&token=" + NormalLogin.getAccessToken();
	}
}
