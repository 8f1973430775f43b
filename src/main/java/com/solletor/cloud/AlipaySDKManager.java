package com.solletor.cloud;

public class AlipaySDKManager {


	private static AlipaySDKManager instance=null;


	private IAlipaySDKListener listener=null; 
	public static AlipaySDKManager GetInstance()
	{
		if(instance==null)
		{
			instance=new AlipaySDKManager();	
		}
		return instance;
	}

	private AlipaySDKManager()
	{	
	}
	public void SetListener(IAlipaySDKListener lin)
	{
		listener=lin;
	}

	public void OnPayResponse(String user_sign,String payRes)
	{
		nativeOnPayResponse(user_sign, payRes);
		
	}
	public static boolean check_account_if_exist() {
		return GetInstance().CheckAccountIfExist();
	}

	public boolean CheckAccountIfExist() {
		if(listener!=null)
		{
			return listener.CheckAccountIfExist();
		}
		return false;
	}
	public static String get_version() {
		return GetInstance().GetVersion();
	}

	public String GetVersion() {
		if(listener!=null)
		{
			return listener.GetVersion();
		}
		return new String();
	}
	public static boolean pay(String jsonString, String callBack) {
		return GetInstance().Pay(jsonString,callBack); 
	}

	public boolean Pay(String jsonString, String callBack)
	{
		if(listener!=null)
		{
			return listener.Pay(jsonString, callBack);
		}
		return false;
	}

	private native void nativeOnPayResponse(String user_sign, String payRes);
	

	
	

}
