/*
 * Bridges a Cocos2d-x game's native code to an Android user-center SDK: native code calls the
 * static methods for login, logout, payment and support pages, and results come back through
 * native callbacks posted to the GL thread. The instance init(Cocos2dxActivity,int) must run
 * before the static init(appid,key), because the latter hands the stored activity and platform
 * type to UserCenterActivity, KeFuPage and PayInfo. Payment is delegated to a listener set with
 * SetmThirdpartySDKListener, and PayResponse reports its outcome back to native code.
 */
package com.solletor.cloud;

import android.util.Log;

import com.solletor.cloud.usercenter.UserCenterActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenter {
	
	public interface IUserCenterListener  
	{  
	    public boolean payment(int money,String product_id,String product_name,String serverid,String charid,String accountid);
	}
	
	private static UserCenter instance = new UserCenter();
	private static IUserCenterListener mThirdpartySDKListener = null;	
	public static UserCenter getInstance(){
		return instance;			
	}
	
	public void SetmThirdpartySDKListener(IUserCenterListener Listener) 
	{
		mThirdpartySDKListener = Listener;
	}
	
	static Cocos2dxActivity mActivity = null;
	private static int mPlatformType = 0;
	public void init(Cocos2dxActivity context,int platformType){
		mActivity = context;
		mPlatformType = platformType;
	}
	
	
	private static String mVersion = "1.0";
	public static void init(String appid , String key) {
		
		// Uses the activity stored by the instance init, so that call has to come first.
		UserCenterActivity.init(mActivity, appid, key, "");			
		UserCenterActivity.setUserCenterArea("oversea");
		UserCenterActivity.setClause(false);
		// key bytes truncated or zero-padded to 16 bytes
		byte[] tmp = new byte[16];
		// With a 5-byte key, tmp[0..4] hold the key and tmp[5..15] stay zero; getBytes() uses the
		// platform default charset.
		System.arraycopy(key.getBytes(), 0, tmp, 0, Math.min(tmp.length, key.getBytes().length));
		KeFuPage.init(mActivity,appid);		
		PayInfo.init(appid,mPlatformType,tmp);
	}

	public static String version() {		
		return mVersion;
	}

	public static void add_info(String key, String value) {
		KeFuPage.addUrlParam(key, value);
		UserCenterActivity.add_info(key, value);
	}

	public static boolean open_user_center() {
		return false;
	}

	public static void open_kefu_web_page() {
		KeFuPage.openKeFuWebPage();
	}

	public static boolean switch_account() {
		return false;
	}

	public static boolean login(String custom_val) {
		UserCenterActivity.login(new UserCenterActivity.UserCenterResultListener(){			
			 public void result(final String json){ 
				 // The SDK callback may arrive on any thread, so the native call is posted to the
				 // Cocos2d-x GL thread.
				 mActivity.runOnGLThread(new Runnable() {
					 public void run() { 
						try {
			                JSONObject json2 = new JSONObject(json);
			                int result = json2.getInt("result");
			                String msg = json2.getString("msg");
			                String openid = json2.getString("openid");
			                String accessToken = json2.getString("accessToken");			                
							KeFuPage.addAccountInfo(openid, accessToken, "");
							
			                // No server id is known at login, so an empty string is passed.
			                nativeLoginResponse(result, msg, openid, accessToken , "");
							
						} catch (JSONException e) {
			                e.printStackTrace();
			                // A missing field or malformed JSON still yields a response, with
			                // result -1 and empty strings.
			                nativeLoginResponse(-1, "", "" , "" , "");
			            }  
					}	
				});							
			}	
		},new UserCenterActivity.UserCenterLogout(){			
		    public void finish(){
		    	mActivity.runOnGLThread(new Runnable() {
					 public void run() { 
						nativeLogoutResponse();
					}
		    	});
		}});
		// Only means the login flow was started; the outcome arrives later through
		// nativeLoginResponse.
		return true;
	}
	public static boolean logout() {
		
		UserCenterActivity.LogoutResponse();
		return true;
	}
	
	public static void on_submit_extend_info(String infoJson){
	    
	}
		
	public static boolean payment(int money,String product_id,String product_name,String serverid,String charid,String accountid) {
		Log.d("NDK_INFO", "UserCenter money:"+money+" product_id:"+product_id+" product_name:"+product_name+" serverid:"+serverid+" charid:"+charid+" accountid:"+accountid);
		// With no listener registered, native code sees the payment as not handled.
		if(mThirdpartySDKListener != null){
			return mThirdpartySDKListener.payment(money,product_id,product_name,serverid,charid,accountid);
		}
		return false;
	}
	
	/**
	 * Called through getInstance() by the payment code and marshalled onto the GL thread like the
	 * login callbacks.
	 */
	public void PayResponse(final int state, final String msg, final int money, final String orderid) {
		mActivity.runOnGLThread(new Runnable() {				
	        public void run() {  
	        	nativePayResponse(state, msg, money, orderid);
			}
        }); 	    
    }
	
	public void onResume(){
		UserCenterActivity.onShowToolebar();
	}
	public void onPause(){
		UserCenterActivity.onHideToolebar();
	}
	
	static native void nativeLoginResponse(int result, String msg, String openid, String accessToken , String server_id);
	static native void nativeLogoutResponse();
	
	private native void nativePayResponse(int state, String msg,int money, String orderid);
	
}
