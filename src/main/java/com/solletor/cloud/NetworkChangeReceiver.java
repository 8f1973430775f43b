/*
 * Listens for connectivity broadcasts and forwards a changed active-network type and subtype to
 * native code on the Cocos2dx GL thread. The last seen pair lives in static fields shared by every
 * instance; set_type and set_sub_type let other code seed it. A separate static helper rates a
 * type and subtype pair as fast or slow.
 */
package com.solletor.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {
	/**
	 * A value of -1 means no active network was seen. A broadcast that repeats the stored pair is
	 * not forwarded.
	 */
	private static int mType = -1; 
	private static int mSubType = -1; 
	
	private Cocos2dxActivity mActivity = null;
	
	public NetworkChangeReceiver(Cocos2dxActivity activity)
	{
		mActivity = activity;
	}
	
	/**
	 * Seeding these with the current network means the first matching broadcast is ignored.
	 */
	public static void set_type(int value)
	{
		mType = value;
	}
	
	public static void set_sub_type(int value)
	{
		mSubType = value;
	}
		
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null)
		{
			if (mType != activeNetInfo.getType() || mSubType != activeNetInfo.getSubtype()) { 
				mType = activeNetInfo.getType();
				mSubType = activeNetInfo.getSubtype();
				
				// The Runnable reads the static fields when it runs, so if a later broadcast
				// changes them first, native code sees the newer pair.
				mActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						nativeNetworkChange(mType, mSubType);		 
					}
				});
			}
		}
		else
		{
			// Losing the network resets the pair without notifying native code, so reconnecting to
			// the same network is reported again.
			mType = -1;
			mSubType = -1;
		}
	}
	
	/**
	 * Wifi is fast, and any type other than wifi or mobile is slow. For mobile, GPRS gives false
	 * and HSDPA gives true, and subtypes not listed, such as LTE, fall to default and give false.
	 */
	public static boolean isConnectionFast(int type, int subType){
        boolean bRet = true;
        
        if(type==ConnectivityManager.TYPE_WIFI){
        	bRet = true;
        }else if(type==ConnectivityManager.TYPE_MOBILE){
            switch(subType){
            case TelephonyManager.NETWORK_TYPE_1xRTT: 
            	bRet = false; 		// ~ 50-100 kbps
                break; 
            case TelephonyManager.NETWORK_TYPE_CDMA:  
            	bRet = false; 		// ~ 14-64 kbps
                break; 
            case TelephonyManager.NETWORK_TYPE_EDGE:  
            	bRet = false; 		// ~ 50-100 kbps
                break; 
            case TelephonyManager.NETWORK_TYPE_EVDO_0: 
            	bRet = true; 		// ~ 400-1000 kbps
                break; 
            case TelephonyManager.NETWORK_TYPE_EVDO_A: 
            	bRet = true; 		// ~ 600-1400 kbps
                break; 
            case TelephonyManager.NETWORK_TYPE_GPRS:   
            	bRet = false; 		// ~ 100 kbps
                break; 
            case TelephonyManager.NETWORK_TYPE_HSDPA:  
            	bRet = true; 		// ~ 2-14 Mbps
                break; 
            case TelephonyManager.NETWORK_TYPE_HSPA:   
            	bRet = true; 		// ~ 700-1700 kbps
                break; 
            case TelephonyManager.NETWORK_TYPE_HSUPA:  
            	bRet = true; 		// ~ 1-23 Mbps
                break; 
            case TelephonyManager.NETWORK_TYPE_UMTS:
            	bRet = true; 		// ~ 400-7000 kbps
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:   
            	bRet = false; 		// ~25 kbps 
                break; 
            // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
            	bRet = false;
            }
        }
        else{
        	bRet = false;
        }
        return bRet;
    }
    
	/**
	 * Its body comes through JNI; if none is bound, the call throws UnsatisfiedLinkError.
	 */
	private native void nativeNetworkChange(int type, int subType);
}
