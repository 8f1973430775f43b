package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.welbetra.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	@Test
	public void deviceInfoOfAnActivityKeepsSimAndNetworkCountriesApart() {
		ShadowBuild.setModel("MI 6");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimCountryIso("tw");
		shadowOf(tm).setNetworkCountryIso("jp");
		shadowOf(tm).setDeviceId("35000000001");

		Cocos2dxDeviceInfo info = new Cocos2dxDeviceInfo(activity);

		assertEquals("MI 6", DeviceInfo.get("model"));
		assertEquals("MI 6", info.getmModel());
		assertEquals("tw", Cocos2dxDeviceInfo.getSimCountrycode());
		assertEquals("tw", info.getmSimCountryCode());
		assertEquals("jp", Cocos2dxDeviceInfo.getNetCountrycode());
		assertEquals(Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")", info.getmSystemVersion());
		assertEquals(activity.getPackageName(), DeviceInfo.get("android_package_name"));
		assertNull("unknown key", DeviceInfo.get("no_such_key"));
		assertNull(DeviceInfo.get(""));
		assertNull("no Play services, no advertising id", DeviceInfo.get("adid"));

		String mac = Cocos2dxDeviceInfo.getMacAddress(activity);
		assertTrue("a MI model's id is its device id and its uuid", mac.startsWith("35000000001"));
		assertEquals(mac, Cocos2dxDeviceInfo.getMacAddress(activity));
		assertEquals(new DeviceUuidFactory(activity).getDeviceUuid().toString(), mac.substring(11));
	}

	@Test
	public void withoutGpsTheNetworkIsAskedOnceForAFixThatTheNextCallReads() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// DeviceInfo keeps the first activity it is given: this test lends it its own
		Field owner = DeviceInfo.class.getDeclaredField("mActivity");
		owner.setAccessible(true);
		Object bound = owner.get(null);
		owner.set(null, activity);
		try {
			LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
			shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
			assertEquals("0.0", DeviceInfo.getLatitude());
			assertEquals("0.0", DeviceInfo.getLongitude());
			assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());

			Location fix = new Location(LocationManager.NETWORK_PROVIDER);
			fix.setLatitude(25.5);
			fix.setLongitude(121.5);
			shadowOf(lm).simulateLocation(fix);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
			assertEquals("25.5", DeviceInfo.getLatitude());
		} finally {
			owner.set(null, bound);
		}
	}

	@Test
	public void localeInfoGivesLanguageAndCountrySeparately() {
		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(Locale.FRANCE);
			Cocos2dxLocaleInfo info = new Cocos2dxLocaleInfo();
			assertEquals(Locale.FRANCE.getDisplayLanguage(), info.getLanguage());
			assertEquals(Locale.FRANCE.getDisplayCountry(), info.getCountry());
			assertFalse(info.getLanguage().equals(info.getCountry()));
			assertEquals("EUR", info.getCurrencyCode());
			assertNotNull(info.getDisplayName());
		} finally {
			Locale.setDefault(saved);
		}
	}
}
