package com.solletor.cloud.usercenter.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solletor.cloud.usercenter.ResID;
import com.solletor.cloud.usercenter.ShowPageListener;
import com.solletor.cloud.usercenter.UserCenterActivity;

import java.util.EnumMap;
import java.util.Map;

public class PageManager {

	public enum PageType {
		AccountLoginPage,
		QuickRegisterPage
	}

	private static PageManager instance = null;

	private Activity mActivity = null;
	private Map<PageType, ShowPageListener> mPages = new EnumMap<PageType, ShowPageListener>(PageType.class);
	private int mAccountState = 0;

	public static PageManager getInstance() {
		if (instance == null) {
			instance = new PageManager();
		}
		return instance;
	}

	// the pages run on the user center's own activity
	public void init(Activity activity) {
		mActivity = activity;
		mPages.put(PageType.AccountLoginPage, new AccountLoginPage(activity));
		mPages.put(PageType.QuickRegisterPage, new QuickRegisterPage(activity));
	}

	public ShowPageListener GetPage(PageType type) {
		return mPages.get(type);
	}

	public void showErrorPage(String msg) {
		new AlertDialog.Builder(mActivity).setMessage(msg)
				.setPositiveButton(UserCenterActivity.toString(ResID.get("string", "c_qd")), null).show();
	}

	public void showWelcome(String text) {
		View welcome = LayoutInflater.from(mActivity).inflate(ResID.get("layout", "welcome_page"), null);
		((TextView) welcome.findViewById(ResID.get("id", "textView1"))).setText(text);
		Toast toast = new Toast(mActivity.getApplicationContext());
		toast.setView(welcome);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	public void setAccountState(int state, boolean save) {
		mAccountState = state;
	}
}
