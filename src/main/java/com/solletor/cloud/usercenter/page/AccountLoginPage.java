package com.solletor.cloud.usercenter.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solletor.cloud.usercenter.ResID;
import com.solletor.cloud.usercenter.ShowPageListener;
import com.solletor.cloud.usercenter.UserCenterActivity;

public class AccountLoginPage implements ShowPageListener {

	private Activity mActivity = null;

	AccountLoginPage(Activity ctx) {
		mActivity = ctx;
	}

	@Override
	public void show() {
		mActivity.setContentView(ResID.get("layout", "account_login_page"));
		final EditText account = (EditText) mActivity.findViewById(ResID.get("id", "editText1"));
		final EditText password = (EditText) mActivity.findViewById(ResID.get("id", "editText3"));
		final CheckBox clause = (CheckBox) mActivity.findViewById(ResID.get("id", "checkBox1"));
		View clauseLink = mActivity.findViewById(ResID.get("id", "textView1"));

		int clauseVisibility = UserCenterActivity.isClause() ? View.VISIBLE : View.GONE;
		clause.setVisibility(clauseVisibility);
		clauseLink.setVisibility(clauseVisibility);
		clauseLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UserCenterActivity.getClauseUrl())));
			}
		});

		mActivity.findViewById(ResID.get("id", "button4")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserCenterActivity.isClause() && !clause.isChecked()) {
					PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string", "c_ydfwtk")));
				} else if (account.getText().length() < 1 || password.getText().length() < 1) {
					PageManager.getInstance().showErrorPage(UserCenterActivity.toString(ResID.get("string", "c_zhmmbnwk")));
				} else {
					((QuickRegisterPage) PageManager.getInstance().GetPage(PageManager.PageType.QuickRegisterPage))
							.Login(account.getText().toString(), password.getText().toString());
				}
			}
		});

		mActivity.findViewById(ResID.get("id", "button2")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageManager.getInstance().GetPage(PageManager.PageType.QuickRegisterPage).show();
			}
		});
	}
}
