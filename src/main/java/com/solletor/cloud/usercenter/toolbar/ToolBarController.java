package com.solletor.cloud.usercenter.toolbar;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;

public class ToolBarController {

	public enum ITEMS {
		TB_ITEM_EXIT,
		TB_ITEM_KEFU,
		TB_ITEM_SHOP,
		TB_ITEM_STRATEGY,
		TB_ITEM_INFO,
		TB_ITEM_BIND
	}

	private static ToolBarController instance = null;

	private ToolBarView mView = null;

	public static ToolBarController getInstance() {
		if (instance == null) {
			instance = new ToolBarController();
		}
		return instance;
	}

	public ToolBarView getView() {
		return mView;
	}

	public void show(Activity activity) {
		if (mView == null) {
			mView = new ToolBarView(activity);
			mView.addItems(new ArrayList<ITEMS>(Arrays.asList(ITEMS.TB_ITEM_INFO, ITEMS.TB_ITEM_KEFU, ITEMS.TB_ITEM_EXIT)));
		}
		mView.hide();
		mView.show();
	}

	public void hide() {
		if (mView != null) {
			mView.hide();
		}
	}

	public void remove() {
		hide();
		mView = null;
	}
}
