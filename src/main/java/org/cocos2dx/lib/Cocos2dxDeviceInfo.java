/*
 * Gathers device facts for the engine: hardware model, serials, memory, screen, cell network, SIM
 * and identifier values. Most values come from string keys passed to DeviceInfo.get, while screen
 * size, orientation, cell type, Wi-Fi MAC and software version go through Android system services
 * reached via the static mContext. The constructor stores the activity, initialises DeviceInfo,
 * then caches a snapshot of strings in instance fields that the getters return. The static methods
 * depend on mContext or on DeviceInfo having been initialised, so an instance should be built
 * before they are called. Most failures turn into defaults such as 0, "", null, (0,0) or an error
 * code, not exceptions.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.welbetra.DeviceInfo;

public class Cocos2dxDeviceInfo {

    /**
     * Orientation codes returned by getScreenOrientation; the code here only ever produces
     * HOME_DOWN and HOME_RIGHT.
     */
    public static final int SCREEN_ORIENTATION_HOME_DOWN = 0;
    public static final int SCREEN_ORIENTATION_HOME_OVER = 1;
    public static final int SCREEN_ORIENTATION_HOME_LEFT = 2;
    public static final int SCREEN_ORIENTATION_HOME_RIGHT = 3;
    public static final int SCREEN_ORIENTATION_UNKNOWN = -1;

    /**
     * Cell network codes returned by getCellNetworkType: unknown (0) for any type it does not map,
     * error (-1) when the lookup itself throws.
     */
    public static final int cellnetwork_type_unknown = 0;
    public static final int cellnetwork_type_gprs = 1;
    public static final int cellnetwork_type_edge = 2;
    public static final int cellnetwork_type_umts = 3;
    public static final int cellnetwork_type_cdma = 4;
    public static final int cellnetwork_type_evdo_0 = 5;
    public static final int cellnetwork_type_evdo_a = 6;
    public static final int cellnetwork_type_1xrtt = 7;
    public static final int cellnetwork_type_hsdpa = 8;
    public static final int cellnetwork_type_hsupa = 9;
    public static final int cellnetwork_type_hspa = 10;
    public static final int cellnetwork_type_iden = 11;
    public static final int cellnetwork_type_evdo_b = 12;
    public static final int cellnetwork_type_lte = 13;
    public static final int cellnetwork_type_ehrpd = 14;
    public static final int cellnetwork_type_hspap = 15;
    public static final int cellnetwork_type_error = -1;

	/**
	 * Static and shared by every static method, so the activity from the most recently built
	 * instance is the one used; nothing clears it.
	 */
	private static Activity mContext;
    private String mName;
    private String mModel;
    private String mSerial;
    private String mWifiMacAddress;
    private String mMacAddress;
    private String mSimCountryCode;
    private String mSimSerial;
    private String mCpuSerial;
    private String mcpuModel;
    private String mSystemName;
    private String mSystemVersion;
    private String mIdentifier;
    private String mIdentifierForVendor;

    /**
     * Sets mContext and initialises DeviceInfo before any other call, because every cached value
     * below is read through one or the other.
     */
    public Cocos2dxDeviceInfo(Activity cocos2dxActivity) {
    	mContext = cocos2dxActivity;
    	
    	// Must come before the DeviceInfo.get calls made by the setters below.
    	DeviceInfo.init(mContext);
    	
        // Name and model are both filled from the same "model" key, not from getDeviceName.
        this.setmName(getDeviceModel());
        this.setmModel(getDeviceModel());
        this.setmSerial(getDeviceSerial());

        // On models whose Build.MODEL starts with "MI" this stores a device id plus UUID string
        // rather than a MAC; see getMacAddress.
        this.setMacAddress(getMacAddress(cocos2dxActivity));
        this.setmWifiMacAddress(getWifiMacaddress());
        this.setmSimCountryCode(getSimCountrycode());
        this.setmSimSerial(getSimSerial());
        this.setmCpuSerial(getCpuSerial());
        this.setMcpuModel(getCpuModel());
        
        this.setmSystemName(DeviceInfo.get("system_name"));
        this.setmSystemVersion(getSystemVersion());
        this.setmIdentifierForVendor(DeviceInfo.get("android_id"));
    }

    /**
     * Converts a missing service into an exception so the callers' catch blocks handle it; a null
     * mContext also throws here and reaches those catches.
     */
    private static TelephonyManager getTelephonyManager() throws Exception {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == telephonyManager) {
            throw new Exception("Get TelephoneyManager fail!");
        }
        return telephonyManager;
    }

    private static WifiManager getWifiManager() throws Exception {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            throw new Exception("get WifiManager fail!");
        }
        return wifiManager;
    }

    /**
     * get total memory.
     */
    public final static long getMemorySize() {
        long totalMemory = 0;//system total memory;
        try {
        	// The stored value is multiplied by 1024, e.g. "2048" gives 2097152; a missing or
        	// non-numeric value makes parseLong throw and 0 is returned.
        	totalMemory = Long.parseLong(DeviceInfo.get("ram_total"))*1024;
		} catch (Exception e) {
		}
        return totalMemory;
    }

    /**
     * get free memory.
     */
    public final static long getMemoryFree() {
        long freeMemory = 0;
        try {
        	// Same conversion as getMemorySize, so failure again yields 0.
        	freeMemory = Long.parseLong(DeviceInfo.get("ram_rem"))*1024;
		} catch (Exception e) {
		}
        return freeMemory;
    }

    /**
     * Get the network type. <br>
     * Requires the android.permission.READ_PHONE_STATE permission.
     * Types above IDEN are reported as unknown.
     */
    public final static int getCellNetworkType() {
        int networkType = cellnetwork_type_error;
        try {
            TelephonyManager telephonyManager = getTelephonyManager();
            // Raw platform constant, translated into this class's own code numbering by the
            // switch.
            int telephonyNetworkType = telephonyManager.getNetworkType();
            switch (telephonyNetworkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    networkType = cellnetwork_type_1xrtt;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    networkType = cellnetwork_type_cdma;
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkType = cellnetwork_type_edge;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    networkType = cellnetwork_type_evdo_0;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    networkType = cellnetwork_type_evdo_a;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    networkType = cellnetwork_type_gprs;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    networkType = cellnetwork_type_hsdpa;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    networkType = cellnetwork_type_hspa;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    networkType = cellnetwork_type_hsupa;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    networkType = cellnetwork_type_umts;
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
            		networkType = cellnetwork_type_iden;
            		break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                // Types with no case of their own, including LTE, EHRPD and HSPAP, fall here, so
                // the evdo_b, lte, ehrpd and hspap codes are never returned.
                default:
                    networkType = cellnetwork_type_unknown;
                    break;
            }
        } catch (Exception e) {
    		// Any failure, such as a missing service or a permission error, is logged and reported
    		// as cellnetwork_type_error (-1).
    		System.out.println("java get cell network type fail!");
            e.printStackTrace();
            networkType = cellnetwork_type_error;
        }
        return networkType;
    }

    /**
     * Unlike the private helpers this one is public and passes its exception straight to the
     * caller.
     */
    public final static WindowManager getWindowManager() throws Exception {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            throw new Exception("get WindowManager fail!");
        }
        return windowManager;
    }

    /**
     * get screen size. <br>
     * x: width, y:height
     */
    public final static Point getScreensize() {
        Point point = null;
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = getWindowManager();
            // Fills the metrics with the default display's current pixel size, so a portrait
            // 1080x1920 screen gives (1080, 1920) and the values swap on rotation.
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            point = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
            // (0,0) is the failure value callers can test for.
            point = new Point(0, 0);
        }
        return point;
    }

    /**
     * get screen orientation.<br>
     * @return SCREEN_ORIENTATION_HOME_RIGHT for portrait, otherwise SCREEN_ORIENTATION_HOME_DOWN
     */
    public final static int getScreenOrientation() {
    	// No try block here, so calling before any instance exists fails with a
    	// NullPointerException.
    	Configuration config = mContext.getResources().getConfiguration();
    	if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		return SCREEN_ORIENTATION_HOME_DOWN;
    	}
    	else {
    		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
    			return SCREEN_ORIENTATION_HOME_RIGHT;
    		}
			// Any orientation other than landscape or portrait also maps to HOME_DOWN.
			return SCREEN_ORIENTATION_HOME_DOWN;
    	}
    }

    /**
     * get Cpu model.
     */
    public final static String getCpuModel() {
        String cpuModel = "";
        try {
            // An exception leaves "", but a null returned by DeviceInfo.get is passed through
            // unchanged.
            cpuModel = DeviceInfo.get("cpu_model");
        } catch (Exception e) {
        }
        return cpuModel;
    }

    /**
     * 获取CPU序列号
     * @return CPU序列号, 读取失败为""
     */
    public static String getCpuSerial() {
        String cpuSerial = "";
        try {
            cpuSerial = DeviceInfo.get("cpu_serial");
        } catch (Exception e) {
        }
        return cpuSerial;
    }

    public final static String getDeviceName() {
    	// Always returns an empty string; the constructor uses getDeviceModel for the name
    	// instead.
    	return "";
    }

    public final static String getDeviceModel() {
    	return DeviceInfo.get("model");
    }

    public final static String getDeviceSerial() {
    	return DeviceInfo.get("machine_code");
    }

    public final static String getWifiMacaddress() {
        String wifiMacAddress = "";
        try {
            WifiManager wifiManager = getWifiManager();
            if(wifiManager == null)
            	throw new Exception("get WifiManager fail!");
            
            if (wifiManager.isWifiEnabled()) {
            	// Both branches read the address from the current connection info; an exception
            	// leaves the "" default, while a null from the platform is returned as null.
            	wifiMacAddress = wifiManager.getConnectionInfo().getMacAddress();
            }
            else
            {
            	wifiMacAddress = wifiManager.getConnectionInfo().getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiMacAddress;
    }
    
    /**
     * 获取Android 设备的mac地址
     *
     * @param context
     */
    @SuppressLint("DefaultLocale")
    public final   static   String getMacAddress(Context context) {
    	   String macaddress = null;

    	   // Reads Build.MODEL directly rather than the "model" value from DeviceInfo.
    	   String device_name = Build.MODEL;

    	   // The test is case-insensitive on the prefix, e.g. "Mi 9" becomes "MI 9" and takes the
    	   // else branch.
    	   if(!device_name.toUpperCase().startsWith("MI")){
    		   macaddress = getWifiMacaddress();
    	   }else{
    		   StringBuilder macSB= new StringBuilder();
    		   TelephonyManager  tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    		   DeviceUuidFactory  duf = new DeviceUuidFactory(context);
    		   String deviceid = "";
    		   try {
    			   // If reading the device id throws, deviceid keeps "" and only the UUID part is
    			   // appended.
    			   deviceid = tm.getDeviceId();
    		   } catch (Exception e) {
    			   e.printStackTrace(); 
    		   }
    		   // StringBuilder appends a null device id as the text "null".
    		   macSB.append(deviceid);
    		   macSB.append(duf.getDeviceUuid());
    		   macaddress = macSB.toString();
    	   }
    	   return macaddress;
    }

    public final static String getSimSerial() {
        return DeviceInfo.get("sim_serial");
    }

    public final static String getNetCountrycode() {
        return DeviceInfo.get("country");
    }

    public final static String getSimCountrycode() {
        return DeviceInfo.get("sim_country");
    }
    
    public final static String getDeviceSoftwareVersoin() {
        // Stays null when the service cannot be obtained or the call throws.
        String deviceSoftwareVersion = null;
        try {
        	TelephonyManager telephonyManager = getTelephonyManager();
        	deviceSoftwareVersion = telephonyManager.getDeviceSoftwareVersion();
        } catch (Exception e) {
    		System.out.println("java get sim card country code fail!");
            e.printStackTrace();
        }
        return deviceSoftwareVersion;
    }
    
    public final static String getSystemVersion() {
    	String systemVersion = DeviceInfo.get("system_version");
        return systemVersion;
    }

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmModel() {
		return mModel;
	}

	public void setmModel(String mModel) {
		this.mModel = mModel;
	}

	public String getmSerial() {
		return mSerial;
	}

	public void setmSerial(String mSerial) {
		this.mSerial = mSerial;
	}

	public String getmWifiMacAddress() {
		return mWifiMacAddress;
	}

	public void setmWifiMacAddress(String mWifiMacAddress) {
		this.mWifiMacAddress = mWifiMacAddress;
	}

	public void setMacAddress(String mac) {
		this.mMacAddress = mac;
	}

	public String getmSimCountryCode() {
		return mSimCountryCode;
	}

	public void setmSimCountryCode(String mSimCountryCode) {
		this.mSimCountryCode = mSimCountryCode;
	}

	public String getmSimSerial() {
		return mSimSerial;
	}

	public void setmSimSerial(String mSimSerial) {
		this.mSimSerial = mSimSerial;
	}

	public String getmCpuSerial() {
		return mCpuSerial;
	}

	public void setmCpuSerial(String mCpuSerial) {
		this.mCpuSerial = mCpuSerial;
	}

	public String getMcpuModel() {
		return mcpuModel;
	}

	public void setMcpuModel(String mcpuModel) {
		this.mcpuModel = mcpuModel;
	}

	public String getmSystemName() {
		return mSystemName;
	}

	public void setmSystemName(String mSystemName) {
		this.mSystemName = mSystemName;
	}

	public String getmSystemVersion() {
		return mSystemVersion;
	}

	public void setmSystemVersion(String mSystemVersion) {
		this.mSystemVersion = mSystemVersion;
	}

	public String getmIdentifierForVendor() {
		return mIdentifierForVendor;
	}

	public void setmIdentifierForVendor(String mIdentifierForVendor) {
		this.mIdentifierForVendor = mIdentifierForVendor;
	}
}
