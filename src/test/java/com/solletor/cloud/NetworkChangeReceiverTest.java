package com.solletor.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetworkChangeReceiverTest.ShadowReceiver.class)
public class NetworkChangeReceiverTest {

	@Implements(value = NetworkChangeReceiver.class, isInAndroidSdk = false)
	public static class ShadowReceiver {
		static List<String> changes = new ArrayList<String>();

		@Implementation
		protected void nativeNetworkChange(int type, int subType) {
			changes.add(type + "/" + subType);
		}
	}

	private void connect(Context context, NetworkInfo info) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	private static NetworkInfo network(int type, int subType) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED);
	}

	@Test
	public void aChangedNetworkReachesTheEngineOnceAndNoNetworkResetsIt() {
		ShadowReceiver.changes.clear();
		Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		NetworkChangeReceiver.set_type(ConnectivityManager.TYPE_WIFI);
		NetworkChangeReceiver.set_sub_type(0);
		NetworkChangeReceiver receiver = new NetworkChangeReceiver(activity);
		Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

		connect(activity, network(ConnectivityManager.TYPE_WIFI, 0));
		receiver.onReceive(activity, intent);
		connect(activity, network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS));
		receiver.onReceive(activity, intent);
		receiver.onReceive(activity, intent);
		connect(activity, null);
		receiver.onReceive(activity, intent);
		connect(activity, network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS));
		receiver.onReceive(activity, intent);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[0/3, 0/3]", ShadowReceiver.changes.toString());
	}

	@Test
	public void connectionSpeedFollowsTypeAndSubtype() {
		assertTrue(NetworkChangeReceiver.isConnectionFast(ConnectivityManager.TYPE_WIFI, 0));
		assertTrue(NetworkChangeReceiver.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSDPA));
		assertFalse(NetworkChangeReceiver.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
		assertFalse(NetworkChangeReceiver.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
		assertFalse(NetworkChangeReceiver.isConnectionFast(ConnectivityManager.TYPE_BLUETOOTH, 0));
	}
}
