package com.solletor.cloud;

public class FBManager {

	
	
	private static FBManager instance=null;
	
	
	private IFBListener listener=null; 
	public static FBManager GetInstance()
	{
		if(instance==null)
		{
			instance=new FBManager();	
		}
		return instance;
	}
	public boolean OnLoginRespose(String user_sign,boolean result,String token,String error)
	{
		return nativeOnLoginResponse(user_sign, result, token, error);
	}
	public boolean OnLogoutResponse(String user_sign)
	{
		return nativeOnLogoutResponse(user_sign);
	}
	
	public boolean OnShareWithPhotoResponse(String user_sign,String error,String resultJSON)
	{
		return nativeOnShareWithPhotoResponse(user_sign, error, resultJSON);
	}
	public boolean OnPickerFriendResponse(String user_sign,String resultJSON)
	{
		return nativeOnPickerFriendResponse(user_sign, resultJSON);
	}
	public boolean OnWebDialogResponse(String user_sign,boolean result,String resultURL,String error)
	{
		return nativeOnWebDialogResponse(user_sign, result, resultURL,error);
	}
	public boolean OnGraphResponse(String user_sign,String error,String resultJSON)
	{
		return nativeOnGraphResponse(user_sign, error, resultJSON);
	}


	private FBManager()
	{
		
		
	}
	public void SetListener(IFBListener lin)
	{
		listener=lin;
	}
	public static void login(String permissions, String script_function) {
		GetInstance().Login(permissions,script_function);
	}
	
	public void Login(String permissions, String script_function)
	{
		if(listener!=null)
		{
			listener.Login(permissions,script_function);
		}
		
	}
	
	
	public static boolean semi_auto_login(String script_function) {
		return GetInstance().SemiAutoLogin(script_function);
	}
	
	public boolean SemiAutoLogin(String script_function)
	{
		if(listener!=null)
		{
			return listener.SemiAutoLogin(script_function);
		}
		return false;
	}
	public static void logout(String script_function) {
		GetInstance().Logout(script_function);
	}
	public void Logout(String script_function)
	{
		if(listener!=null)
		{
			listener.Logout(script_function);
		}
	}
	public static boolean share_dialog_with_photo(String path, String script_function) {
		return GetInstance().ShareDialogWithPhoto(path,script_function);
	}
	
	public boolean ShareDialogWithPhoto(String path, String script_function)
	{
		if(listener!=null)
		{
			return listener.ShareDialogWithPhoto(path,script_function);
		}
		return false;
		
	}

	public static boolean picker_friends(String title, String script_function) {
		return GetInstance().PickerFriends(title,script_function);
	}

	public boolean PickerFriends(String title, String script_function)
	{
		if(listener!=null)
		{
			return listener.PickerFriends(title,script_function);
		}
		return false;
		
	}
	public static  boolean show_with_web_dialog(String method,String parms, String script_function) {
		return GetInstance().ShowWithWebDialog(method,parms,script_function);
		
	}
	
	public  boolean ShowWithWebDialog(String method,String parms, String script_function)
	{
		if(listener!=null)
		{
			return listener.ShowWithWebDialog(method,parms,script_function);
		}
		return false;
		
	}
	public static boolean start_with_graph(String graph_path, String http_method,
			String parms, String script_function) {
		return GetInstance().StartWithGraph(graph_path, http_method,parms,script_function);
	}
	public  boolean StartWithGraph(String graph_path, String http_method,
			 String parms, String script_function)
	{
		if(listener!=null)
		{
			return listener.StartWithGraph(graph_path, http_method, parms, script_function);
		}
		return false;
		
	}

	
	
	private native boolean nativeOnLoginResponse(String user_sign,boolean result,String token,String error);
	private native boolean nativeOnLogoutResponse(String user_sign);
	private native boolean nativeOnShareWithPhotoResponse(String user_sign,String error,String resultJSON);
	private native boolean nativeOnPickerFriendResponse(String user_sign,String resultJSON);
	private native boolean nativeOnWebDialogResponse(String user_sign,boolean result,String resultURL,String error);
	private native boolean nativeOnGraphResponse(String user_sign,String error,String resultJSON);
	


	
	

}
