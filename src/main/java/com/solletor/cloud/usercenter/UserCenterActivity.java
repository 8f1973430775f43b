package com.solletor.cloud.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solletor.cloud.usercenter.page.PageManager;
import com.solletor.cloud.usercenter.page.QuickRegisterPage;
import com.solletor.cloud.usercenter.toolbar.ToolBarController;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterActivity extends Activity {

	public interface UserCenterResultListener {
		void result(String json);
	}

	public interface UserCenterLogout {
		void finish();
	}

	private static Activity sActivity = null;
	private static UserCenterActivity sInstance = null;
	private static String sAppId = "";
	private static String sArea = "";
	private static boolean sClause = false;
	private static String sClauseUrl = "";
	private static boolean sLogin = false;
	private static Dialog sLoading = null;
	private static UserCenterResultListener sResultListener = null;
	private static UserCenterLogout sLogoutListener = null;

	public static void init(Activity activity, String appid, String key, String channel) {
		sActivity = activity;
		sAppId = appid;
	}

	static Context context() {
		return sActivity;
	}

	public static String getAppId() {
		return sAppId;
	}

	public static void setUserCenterArea(String area) {
		sArea = area;
	}

	public static void setClause(boolean enable) {
		sClause = enable;
	}

	public static boolean isClause() {
		return sClause;
	}

	public static String getClauseUrl() {
		return sClauseUrl;
	}

	public static void add_info(String key, String value) {
		if ("enable_tehphone_tab".equals(key)) {
			QuickRegisterPage.showPageSelect(Boolean.parseBoolean(value), true);
		} else if ("enable_clause".equals(key)) {
			setClause(Boolean.parseBoolean(value));
		} else if ("set_clause_url".equals(key)) {
			sClauseUrl = value;
		}
	}

	// the fields that every request to the user-center server carries
	static JSONObject request() throws JSONException {
		return new JSONObject().put("app_id", sAppId).put("area", sArea);
	}

	public static void login(UserCenterResultListener result, UserCenterLogout logout) {
		sResultListener = result;
		sLogoutListener = logout;
		sActivity.startActivity(new Intent(sActivity, UserCenterActivity.class));
	}

	static void loginSuccess(String openid, String accessToken) {
		sLogin = true;
		if (sResultListener != null) {
			try {
				sResultListener.result(new JSONObject().put("result", 0).put("msg", "login ok").put("openid", openid)
						.put("accessToken", accessToken).toString());
			} catch (JSONException e) {
				sResultListener.result("{\"result\":-1}");
			}
		}
		if (sInstance != null) {
			sInstance.finish();
		}
		ToolBarController.getInstance().show(sActivity);
	}

	public static void LogoutResponse() {
		sLogin = false;
		// after the caller's own work: the toolbar's exit item animates the bar away before this runs
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ToolBarController.getInstance().remove();
			}
		});
		if (sLogoutListener != null) {
			sLogoutListener.finish();
		}
	}

	public static void onShowToolebar() {
		if (sLogin) {
			ToolBarController.getInstance().show(sActivity);
		}
	}

	public static void onHideToolebar() {
		ToolBarController.getInstance().hide();
	}

	public static String toString(int resId) {
		return sActivity.getString(resId);
	}

	public static void showLoading() {
		hideLoading();
		if (sInstance != null) {
			sLoading = new Dialog(sInstance);
			sLoading.setContentView(ResID.get("layout", "user_center_dialog_loading"));
			sLoading.setCancelable(false);
			sLoading.show();
		}
	}

	public static void hideLoading() {
		if (sLoading != null) {
			sLoading.dismiss();
			sLoading = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sInstance = this;
		PageManager.getInstance().init(this);
		PageManager.getInstance().GetPage(PageManager.PageType.AccountLoginPage).show();
	}

	@Override
	protected void onDestroy() {
		hideLoading();
		if (sInstance == this) {
			sInstance = null;
		}
		super.onDestroy();
	}
}
