package com.solletor.cloud.usercenter;

public interface ShowPageListener {
	void show();
}
