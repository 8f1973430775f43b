/*
 * Stand-in for the Play Store's billing service (in-app billing v3). It answers unpaid: its
 * purchase screen does not take the player's money, and nothing is owned. Only a test's own
 * call, pay(sku), lets the next purchase of that product go through. No store key is held,
 * so purchases carry no signature.
 */
package standin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStoreBilling extends IInAppBillingService.Stub {

	public static final int OK = 0, USER_CANCELED = 1, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

	private final Context context;
	private final Set<String> paid = new HashSet<String>();
	private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
	private int orders = 0;

	public PlayStoreBilling(Context context) {
		this.context = context;
	}

	/** The player pays for the next purchase of sku. */
	public synchronized void pay(String sku) {
		paid.add(sku);
	}

	/** What the purchase screen that getBuyIntent opened answers, as the RESPONSE_CODE and purchase extras. */
	public synchronized Intent purchase(Intent screen) throws JSONException {
		String sku = screen.getStringExtra("sku");
		if (!paid.remove(sku)) {
			return new Intent().putExtra("RESPONSE_CODE", USER_CANCELED);
		}
		JSONObject data = new JSONObject().put("orderId", "GPA.0000-" + (++orders)).put("packageName", screen.getStringExtra("package"))
				.put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
				.put("developerPayload", screen.getStringExtra("payload")).put("purchaseToken", UUID.randomUUID().toString());
		owned.put(data.getString("purchaseToken"), data);
		return new Intent().putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", data.toString())
				.putExtra("INAPP_DATA_SIGNATURE", "");
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && "inapp".equals(type) ? OK : 3;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle answer = new Bundle();
		for (JSONObject p : owned.values()) {
			if (p.optString("productId").equals(sku)) {
				answer.putInt("RESPONSE_CODE", ITEM_ALREADY_OWNED);
				return answer;
			}
		}
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku)
				.putExtra("payload", developerPayload).putExtra("package", packageName);
		answer.putInt("RESPONSE_CODE", OK);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
		for (JSONObject p : owned.values()) {
			skus.add(p.optString("productId"));
			data.add(p.toString());
			signatures.add("");
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", OK);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
	}
}
