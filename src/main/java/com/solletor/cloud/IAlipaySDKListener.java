package com.solletor.cloud;

public interface IAlipaySDKListener {

	abstract String GetVersion();
	abstract boolean CheckAccountIfExist();
	abstract boolean Pay(String jsonString, String callBack);
}
