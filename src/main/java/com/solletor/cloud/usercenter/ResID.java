package com.solletor.cloud.usercenter;

public class ResID {

	// the id of a resource of the running app's package
	public static int get(String type, String name) {
		return UserCenterActivity.context().getResources().getIdentifier(name, type,
				UserCenterActivity.context().getPackageName());
	}
}
