package com.solletor.cloud.googlebilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.solletor.cloud.GoogleBillingManager;
import com.solletor.cloud.Natives;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.PlayStoreBilling;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Natives.BillingNatives.class)
public class GoogleBillingUtilTest {

	private Activity activity;
	private GoogleBillingUtil util;

	@Before
	public void start() {
		Natives.calls.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		util = new GoogleBillingUtil(activity);
		GoogleBillingManager.GetInstance().SetListener(util);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String last() {
		return Natives.calls.get(Natives.calls.size() - 1);
	}

	// the last argument of a call that starts with prefix
	private static String arg(String call, String prefix) {
		assertTrue(call, call.startsWith(prefix));
		return call.substring(prefix.length(), call.length() - 1);
	}

	private PlayStoreBilling installStore() {
		PlayStoreBilling store = new PlayStoreBilling(activity);
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(bind, info);
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), store);
		return store;
	}

	private ShadowActivity.IntentForResult buy(String product, String payload, String sign) {
		GoogleBillingManager.buy_product(product, payload, sign);
		idle();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void withoutTheStoreNothingCanBeBought() {
		assertFalse(GoogleBillingManager.is_exist_store());
		GoogleBillingManager.init("s0");
		GoogleBillingManager.buy_product("gem", "", "s1");
		GoogleBillingManager.getPurchased("s2");
		assertEquals("[InitResponse[s0, false], BuyProductResponse[s1, false, 3, ], GetPurchasedResponse[s2, []]]", Natives.calls.toString());
	}

	@Test
	public void purchasesGoThroughOnlyWhenPaidAndCanBeListedAndConsumed() throws Exception {
		PlayStoreBilling store = installStore();
		assertTrue(GoogleBillingManager.is_exist_store());
		GoogleBillingManager.init("s1");
		idle();
		assertEquals("InitResponse[s1, true]", last());

		ShadowActivity.IntentForResult screen = buy("gem", "p1", "s2");
		util.onActivityResult(screen.requestCode, Activity.RESULT_CANCELED, store.purchase(screen.intent));
		assertEquals("unpaid", "BuyProductResponse[s2, false, 1, ]", last());

		store.pay("gold");
		screen = buy("gold", "p2", "s3");
		util.onActivityResult(screen.requestCode, Activity.RESULT_OK, store.purchase(screen.intent));
		JSONObject order = new JSONObject(arg(last(), "BuyProductResponse[s3, true, 0, "));
		JSONObject data = new JSONObject(order.getString("purchase_data"));
		assertEquals("gold", data.getString("productId"));
		assertEquals("p2", data.getString("developerPayload"));
		assertEquals("", order.getString("signature"));

		buy("gold", "p3", "s4");
		assertEquals("BuyProductResponse[s4, false, 7, ]", last());

		GoogleBillingManager.getPurchased("s5");
		JSONArray owned = new JSONArray(arg(last(), "GetPurchasedResponse[s5, "));
		assertEquals(1, owned.length());
		assertEquals(order.getString("purchase_data"), owned.getJSONObject(0).getString("purchase_data"));

		GoogleBillingManager.consume_porduct(data.getString("purchaseToken"));
		GoogleBillingManager.getPurchased("s6");
		assertEquals("GetPurchasedResponse[s6, []]", last());
	}
}
