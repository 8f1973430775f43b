/*
 * Collects device, network, storage, CPU, location and app facts on demand and returns each one as
 * a string, looked up by a name. init stores the activity, starts a background lookup of the
 * advertising ID and gives each known name a number in order. get turns a name into that number
 * and switches on it to the matching getter. Non-empty results go into a static map, so later
 * calls return them without asking the system again. Network type, free memory and storage,
 * location and this process's memory use skip that map and are read fresh on each call, and all
 * state is static and shared by every caller.
 */
package org.welbetra;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Currency;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class DeviceInfo {
	/**
	 * Cache of results by name, filled only by saveValue; a name is absent until its getter has
	 * returned a non-empty string.
	 */
	private static Map<String, String> deviceInfoList = new HashMap<String, String>();
	/**
	 * Maps each name to the case number that get switches on; the numbers come from the order of
	 * the puts in init, so inserting a name anywhere but the end shifts every later number out of
	 * step with the switch.
	 */
	private static Map<String, Integer> string2int = new HashMap<String, Integer>();
	/**
	 * Source of every system service, resource and package lookup; getters that use it fail with a
	 * NullPointerException if called before init.
	 */
	private static Activity mActivity= null;
	private static String TAG = "NDK_INFO";
	/**
	 * Makes init run once: later calls with another activity are ignored and the first activity is
	 * kept.
	 */
	private static boolean isInit = false;
	/**
	 * Written by the background thread in initAdid; it stays null until that thread succeeds, and
	 * stays null for good if the thread fails.
	 */
	private static String adid = null;
	/**
	 * Created on the first location request that goes through the network provider, then reused so
	 * the same listener object is registered each time.
	 */
	private static LocationListener locationListener = null;
	
	public static void init(Activity ctx){
		if(isInit == false)
		{
			isInit = true;
			mActivity = ctx;
			// Started before the table is filled because the lookup runs on its own thread and
			// takes time; getAdid returns null until it is done.
			initAdid();
			// Pre-increment makes the first name 1, so "ip" is 1 and "ram_app_use" is 46, matching
			// the cases in get.
			int i = 0; 
			string2int.put("ip", ++i);
			string2int.put("idfv", ++i);
			string2int.put("idfa", ++i);
			string2int.put("android_id", ++i);
			string2int.put("model", ++i);
			string2int.put("system_name", ++i);
			string2int.put("system_version", ++i);
			string2int.put("operators", ++i);
			string2int.put("mac", ++i);
			string2int.put("app_version", ++i);
			string2int.put("network", ++i);
			string2int.put("sim_country", ++i);
			string2int.put("sim_serial", ++i);
			string2int.put("wifi_mac", ++i);
			string2int.put("wifi_ssid", ++i);
			string2int.put("country", ++i);
			string2int.put("currency_code", ++i);
			string2int.put("currency_symbol", ++i);
			string2int.put("app_bundle_id", ++i);
			string2int.put("app_build", ++i);
			string2int.put("lanuage", ++i);
			string2int.put("ram_rem", ++i);
			string2int.put("ram_total", ++i);
			string2int.put("rom_rem", ++i);
			string2int.put("rom_total", ++i);
			string2int.put("sd_card_rem", ++i);
			string2int.put("sd_card_total", ++i);
			string2int.put("resolution", ++i);
			string2int.put("cpu_core", ++i);
			string2int.put("cpu_ghz", ++i);
			string2int.put("cpu_model", ++i);
			string2int.put("cpu_serial", ++i);
			string2int.put("cpu_type", ++i);
			string2int.put("longitude", ++i);
			string2int.put("latitude", ++i);
			string2int.put("android_package_name", ++i);
			string2int.put("app_version_code", ++i);
			string2int.put("app_version_name", ++i);
			string2int.put("area", ++i);
			string2int.put("device_name", ++i);
			string2int.put("machine_code", ++i);
			string2int.put("phone_number", ++i);
			string2int.put("wifi_bssid", ++i);
			string2int.put("adid", ++i);
			string2int.put("open_udid", ++i);
			string2int.put("ram_app_use", ++i);
		}
	}
	
	/**
	 * Returns null for a null or empty name, a name not in the table, a name whose case returns
	 * null, or any exception thrown by a getter. Example: the first get("model") finds no cache
	 * entry, maps "model" to 5, calls getModel and caches the result; the next call returns the
	 * cached string at once.
	 */
	public static String get(String name) {
		String val = null;
		if(name == null || name.isEmpty())
			return val;
		val = deviceInfoList.get(name);
		if (val != null) return val;

		// Before init the table is empty, so every uncached name returns null here.
		Integer type = string2int.get(name);
		if (type == null) return null;
		try {
			switch (type) {
			case 1: return saveValue("ip", getIP());
			// Several names ("idfv", "idfa", "app_bundle_id", "app_build", "cpu_type", "area",
			// "phone_number", "open_udid") have no getter behind them and always return null.
			case 2: return null;
			case 3: return null;
			case 4: return saveValue("android_id", getAndroidID());
			case 5: return saveValue("model", getModel());
			case 6: return saveValue("system_name", getSystemName());
			case 7: return saveValue("system_version", getSystemVersion());
			case 8: return saveValue("operators", getOperators());
			case 9: return saveValue("mac", getMac());
			case 10:return saveValue("app_version", getAppVersionName());
			// Returned without saveValue so a change of network shows up on the next call; the
			// same holds for cases 22, 24, 26, 34, 35 and 46.
			case 11: return getNetworkType();
			case 12: return saveValue("sim_country", getSimCountry());
			case 13: return saveValue("sim_serial", getSimSerial());
			case 14: return saveValue("wifi_mac", getWifiMac());
			case 15: return saveValue("wifi_ssid", getWifiSSID());
			case 16: return saveValue("country", getCountry());
			case 17: return saveValue("currency_code", getCurrencyCode());
			case 18: return saveValue("currency_symbol", getCurrencySymbol());
			case 19: return null;
			case 20: return null;
			case 21: return saveValue("lanuage", getLanuage());
			case 22: return getRamRem();
			case 23: return saveValue("ram_total", getRamTotal());
			case 24: return getRomRem();
			case 25: return saveValue("rom_total", getRomTotal());
			case 26: return getSdCardRem();
			case 27: return saveValue("sd_card_total", getSdCardTotal());
			case 28: return saveValue("resolution", getResolution());
			case 29: return saveValue("cpu_core", getCpuCore());
			case 30: return saveValue("cpu_ghz", getCpuGHZ());
			case 31: return saveValue("cpu_model", getCpuModel());
			case 32: return saveValue("cpu_serial", getCpuSerial());
			case 33: return null;
			case 34: return getLongitude();
			case 35: return getLatitude();
			case 36: return saveValue("android_package_name", getAndroidPackageName());
			case 37: return saveValue("app_version_code", getAppVersionCode());
			case 38: return saveValue("app_version_name", getAppVersionName());
			case 39: return null;
			case 40: return saveValue("device_name", getDeviceName());
			case 41: return saveValue("machine_code", getMachineCode());
			case 42: return null;
			case 43: return saveValue("wifi_bssid", getWifiBssid());
			// Called before the background thread has set adid, getAdid gives null, saveValue
			// stores nothing, and a later call tries again.
			case 44: return saveValue("adid", getAdid());
			case 45: return null;
			case 46: return getRamAppUse();
			}
		} catch (Exception e) {
			// Any exception from a getter, such as a SecurityException from a telephony call
			// without permission, ends here and get returns null.
			Log.e(TAG, "DeviceInfo get error.");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Keeps empty strings out of the cache as well as nulls, so get reports both as null and
	 * retries them on the next call.
	 */
	private static String saveValue(String name, String value) {
		if(value == null || value.isEmpty())
			return null;
		deviceInfoList.put(name, value);
		return value;
	}

	public static String getIP() {
		WifiManager mWifiManager = getWifiManager();
		WifiInfo info = mWifiManager.getConnectionInfo();
		Integer ipAddress = info.getIpAddress();
		String ip = null;

		// An address of 0 means Wi-Fi holds no address, so the code falls through to scanning the
		// network interfaces.
		if (ipAddress != null && ipAddress != 0) {
			ip = String.format("%d.%d.%d.%d",
				(ipAddress & 0xff),
				(ipAddress >> 8 & 0xff),
				(ipAddress >> 16 & 0xff),
				(ipAddress >> 24 & 0xff));
			return ip;
		}

		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Takes the first address that is site-local (a private range such as 10.x,
					// 172.16–31.x or 192.168.x) and is neither loopback nor link-local; if none is
					// found the method returns null.
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress.isSiteLocalAddress()) {
						ip = inetAddress.getHostAddress();
						return ip;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static String getAndroidID() {
		return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSystemName() {
		return "Android";
	}

	public static String getSystemVersion() {
		// Joins the release name with the API level, for example "9(28)".
		return Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
	}

	public static String getOperators() {
		TelephonyManager telManager = getTelephonyManager();
		return telManager.getSimOperatorName(); 
	}

	public static String getMac() {
		WifiManager wifiMgr = getWifiManager();
		WifiInfo info = wifiMgr.getConnectionInfo();
		String macAddress = info.getMacAddress();
		return macAddress;
	}

	/**
	 * Only Wi-Fi and mobile connections are told apart; no active network or any other type, such
	 * as Ethernet, gives "UNKNOWN". For a mobile link the subtype picks the generation, so LTE
	 * gives "4G" and EDGE gives "2G".
	 */
	public static String getNetworkType() {
		String strNetworkType = "UNKNOWN";
		ConnectivityManager connectMgr = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return strNetworkType;
		}
		int networkType = networkInfo.getType();
		int subNetworkType = networkInfo.getSubtype();
		if (networkType == ConnectivityManager.TYPE_WIFI) {
			System.out.println("CONNECTED VIA WIFI");
			strNetworkType = "WIFI";
			return strNetworkType;
		} else if (networkType != ConnectivityManager.TYPE_MOBILE) {
			return strNetworkType;
		}

		switch (subNetworkType) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			strNetworkType = "3G";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			strNetworkType = "4G";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			strNetworkType = "2G";
			break;
		default:
			strNetworkType = "UNKNOWN";
		}
		return strNetworkType;
	}

	public static String getSimCountry() {
		TelephonyManager telManager = getTelephonyManager();
		return telManager.getSimCountryIso();
	}

	public static String getSimSerial() {
		TelephonyManager telManager = getTelephonyManager();
		return telManager.getSimSerialNumber();
	}

	/**
	 * Returns the BSSID of the access point, not this device's own address, which getMac gives;
	 * getWifiBssid returns the same value.
	 */
	public static String getWifiMac() {
		WifiManager wifiMgr = getWifiManager();
		WifiInfo info = wifiMgr.getConnectionInfo();
		if(info != null)
			return info.getBSSID();
		return null;
	}

	public static String getWifiSSID() {
		WifiManager wifiMgr = getWifiManager();
		WifiInfo info = wifiMgr.getConnectionInfo();
		if(info != null)
			return info.getSSID();
		return null;
	}

	public static String getCountry() {
		TelephonyManager telManager = getTelephonyManager();
		return telManager.getNetworkCountryIso();
	}

	public static String getCurrencyCode() {
		// Uses the default locale's country to pick the currency; Currency.getInstance throws for
		// a locale with no country, and get catches that and returns null.
		return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
	}

	public static String getCurrencySymbol() {
		return Currency.getInstance(Locale.getDefault()).getSymbol();
	}

	public static String getLanuage() {
		return mActivity.getResources().getConfiguration().locale
				.getLanguage();
	}

	/**
	 * availMem is in bytes; dividing by 1024 twice gives whole megabytes, so 1610612736 bytes
	 * becomes "1536".
	 */
	public static String getRamRem() {
		ActivityManager am = (ActivityManager) mActivity
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return Long.toString(info.availMem / 1024 / 1024);
	}

	/**
	 * Reads the MemTotal line, the first line of /proc/meminfo, which is given in kilobytes.
	 */
	public static String getRamTotal() {
		String path = "/proc/meminfo";
		String firstLine = null;
		long totalRam = -1;
		FileReader fileReader = null;
		BufferedReader br = null;
		try {
			fileReader = new FileReader(path);
			if (fileReader != null)
				br = new BufferedReader(fileReader, 8192);
			if (br != null) {
				firstLine = br.readLine();
				// Splitting on runs of whitespace turns "MemTotal:   3824560 kB" into
				// ["MemTotal:", "3824560", "kB"], so index 1 is the number.
				String[] arrayOfString = firstLine.split("\\s+");
				totalRam = Integer.valueOf(arrayOfString[1]).longValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
				if (fileReader != null)
					fileReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Kilobytes to megabytes: 3824560 gives "3734". If reading failed, totalRam is still -1
		// and -1 / 1024 is 0 under integer division, so "0" is returned and cached.
		return Long.toString(totalRam / 1024);
	}

	/**
	 * Free bytes are available blocks times block size, computed as long so large volumes don't
	 * overflow; 262144 blocks of 4096 bytes give "1024" megabytes.
	 */
	public static String getRomRem() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return Long.toString(availableBlocks * blockSize / 1024 / 1024);
	}

	public static String getRomTotal() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return Long.toString(totalBlocks * blockSize / 1024 / 1024);
	}

	/**
	 * Same arithmetic as for internal storage, but for the external storage directory.
	 */
	public static String getSdCardRem() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return Long.toString(availableBlocks * blockSize / 1024 / 1024);
	}

	public static String getSdCardTotal() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return Long.toString(totalBlocks * blockSize / 1024 / 1024);
	}

	/**
	 * Width and height in pixels as "WIDTHxHEIGHT", for example "1080x1920"; the value is cached,
	 * so later rotations don't change it.
	 */
	public static String getResolution() {
		Display screen = mActivity.getWindowManager().getDefaultDisplay();
		int width = screen.getWidth();
		int height = screen.getHeight();
		return width + "x" + height;
	}

	public static String getCpuCore() {
		int count = 0;
		try {
			FileFilter CPU_FILTER = new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					String path = pathname.getName();
					// Accepts only names with exactly one digit, cpu0 to cpu9, so this count never
					// goes above 10.
					if (Pattern.matches("cpu[0-9]", path)) {
						return true;
					}
					return false;
				}
			};

			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(CPU_FILTER);
			// If listFiles returns null, this line throws and the catch below reports a single
			// core.
			count = files.length;
		} catch (Exception e) {
			e.printStackTrace();
			count = 1;
		}
		return Integer.toString(count);
	}

	/**
	 * Reads the highest frequency of cpu0 and divides by one million, so "1800000" becomes "1.8".
	 * An unreadable file or a non-numeric line falls through to "0", which get then caches.
	 */
	public static String getCpuGHZ() {
		String line;
		try {
			ProcessBuilder cmd;
			String[] args = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };

			cmd = new ProcessBuilder(args);

			Process process = cmd.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			line = reader.readLine();
			reader.close();
			process.destroy();
			// Integer.parseInt also throws NumberFormatException when readLine returned null, so
			// an empty output ends at the "0" return too.
			return Float.toString(Integer.parseInt(line) / 1000000.0f);
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return Integer.toString(0);
	}

	/**
	 * Scans /proc/cpuinfo for the first line containing "Processor" (case-sensitive) and returns
	 * the text after its first colon, trimmed. If no line matches, the result is null and get does
	 * not cache it.
	 */
	public static String getCpuModel() {
		String str, cpuAddress = null;
		LineNumberReader input = null;
		InputStreamReader ir = null;
		try {
			Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			ir = new InputStreamReader(pp.getInputStream());
			input = new LineNumberReader(ir);
			str = input.readLine();
			while (str != null) {
				if (str.indexOf("Processor") > -1) {
					cpuAddress = str.substring(str.indexOf(":") + 1,
							str.length()).trim();
					break;
				}
				str = input.readLine();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (input != null)
					input.close();
				if (ir != null)
					ir.close();
			} catch (Exception ex) {
				System.out.println("java get cpu reader stream close exception!");
				ex.printStackTrace();
			}
		}
		return cpuAddress;
	}

	/**
	 * Same scan as getCpuModel, keyed on the first line containing "Serial".
	 */
	public static String getCpuSerial() {
		String str, cpuAddress = null;
		LineNumberReader input = null;
		InputStreamReader ir = null;
		try {
			Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			ir = new InputStreamReader(pp.getInputStream());
			input = new LineNumberReader(ir);
			str = input.readLine();
			while (str != null) {
				if (str.indexOf("Serial") > -1) {
					cpuAddress = str.substring(str.indexOf(":") + 1,
							str.length()).trim();
					break;
				}
				str = input.readLine();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (input != null)
					input.close();
				if (ir != null)
					ir.close();
			} catch (Exception ex) {
				System.out.println("java get cpu reader stream close exception!");
				ex.printStackTrace();
			}
		}
		return cpuAddress;
	}

	/**
	 * Both coordinates come from separate getlocation calls, so one call can see a fix that the
	 * other doesn't; with no fix each gives "0.0".
	 */
	public static String getLongitude() {
		return Double.toString(getlocation().mLongitude);
	}

	public static String getLatitude() {
		return Double.toString(getlocation().mLatitude);
	}

	/**
	 * Holds one latitude and longitude pair returned by getlocation; both default to 0.0.
	 */
	static class area {
		public double mLatitude = 0.0;
		public double mLongitude = 0.0;

		public area(double Latitude, double Longitude) {
			mLatitude = Latitude;
			mLongitude = Longitude;
		}
	}

	/**
	 * Reads the last known position, preferring GPS when that provider is enabled; otherwise it
	 * also asks the network provider for updates so a later call can find a position. Any
	 * exception, such as a missing location permission, leaves both values at 0.0.
	 */
	private static area getlocation() {
		double latitude = 0.0;
		double longitude = 0.0;
		try {
			final LocationManager locationManager = (LocationManager) mActivity
					.getSystemService(Context.LOCATION_SERVICE);
			if (!locationManager
					.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
				if (locationListener == null) locationListener = new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						// one fix is enough: the next call reads it as the last known location
						locationManager.removeUpdates(this);
					}

					@Override
					public void onProviderDisabled(String provider) {
					}

					@Override
					public void onProviderEnabled(String provider) {
					}

					@Override
					public void onStatusChanged(String provider, int status,
							Bundle extras) {
					}
				};

				// Asks for updates at most every 1000 ms with no minimum distance; the listener
				// unregisters itself after its first fix.
				locationManager.requestLocationUpdates(
						android.location.LocationManager.NETWORK_PROVIDER,
						1000, 0.0f, locationListener);

				// Read right after the request, this can still be null on the first call, which
				// then reports 0.0 for both values.
				Location location = locationManager
						.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
				}
			} else {
				Location location = locationManager
						.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new area(latitude, longitude);
	}

	// 获取应用包名
	public static String getAndroidPackageName() {
		return mActivity.getPackageName();
	}

	// 获取应用版本号
	public static String getAppVersionCode() {
		// Returns null when the package manager can't find this app's own package name.
		PackageInfo info = null;
		String versionCode = null;
		try {
			info = mActivity.getPackageManager().getPackageInfo(
					mActivity.getPackageName(), 0);
			versionCode = Integer.toString(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getAppVersionName() {
		PackageInfo info = null;
		String versionName = null;
		try {
			info = mActivity.getPackageManager().getPackageInfo(
					mActivity.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	// 获取手机名
	public static String getDeviceName() {
		return getModel();
	}

	// 获取设备 ID
	public static String getMachineCode() {
		TelephonyManager telManager = getTelephonyManager();
		return telManager.getDeviceId();
	}

	// 获取 Bssid
	public static String getWifiBssid() {
		// Same value as "wifi_mac", but cached under its own name.
		return getWifiMac();
	}

	/**
	 * Runs the lookup off the calling thread, since the advertising ID client blocks and must not
	 * be called on the main thread.
	 */
	private static void initAdid() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					// Checks that the Play services class can be loaded; if it can't, the
					// exception is caught and adid stays null.
					Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");

					AdvertisingIdClient.Info adInfo = AdvertisingIdClient
							.getAdvertisingIdInfo(mActivity
									.getApplicationContext());

					adid = adInfo.getId();

					Log.d(TAG, "AdvertisingIdInfo " + adInfo.getId());

				} catch (Exception e) {
					Log.d(TAG, "AdvertisingIdInfo Exception");
				}
			}
		}).start();
	}

	// 获取 adid
	public static String getAdid() {
		return adid;
	}

	/**
	 * Total proportional set size of this process in kilobytes, read fresh on each call.
	 */
	public static String getRamAppUse() {
		try {
			Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
			Debug.getMemoryInfo(memoryInfo);
			int totalPss = memoryInfo.getTotalPss();

			return Integer.toString(totalPss);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the service without a null check, so callers fail inside get when it is missing.
	 */
	private static TelephonyManager getTelephonyManager() {
		TelephonyManager telephonyManager = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager;
	}

	private static WifiManager getWifiManager() {
		WifiManager mWifiManager = (WifiManager) mActivity
				.getSystemService(Context.WIFI_SERVICE);
		return mWifiManager;
	}

	/**
	 * Not reachable through get; callers must call it directly.
	 */
	public static String getBrand() {
		return Build.BRAND;
	}

}
