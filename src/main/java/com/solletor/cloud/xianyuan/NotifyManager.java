package com.solletor.cloud.xianyuan;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

public class NotifyManager {

	private static NotifyManager instance = null;

	public static NotifyManager GetInstance() {
		if (instance == null) {
			instance = new NotifyManager();
		}
		return instance;
	}

	private NotifyManager() {

	}

	// the game is coming to the front: the notifications that it left are done with
	public void init(Activity activity) {
		NotificationManager notm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notm != null) {
			notm.cancelAll();
		}
	}
}
