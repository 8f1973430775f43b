package com.solletor.cloud.googlebilling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.solletor.cloud.GoogleBillingManager;
import com.solletor.cloud.IGoogleBillingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleBillingUtil implements IGoogleBillingListener {

	private static final String TAG = "GoogleBilling";
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final int RC_BUY = 10001;
	// the store's response codes
	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;
	private static final int RESULT_ERROR = 6;

	private Activity mActivity = null;
	private IInAppBillingService mService = null;
	private ServiceConnection mConnection = null;
	private String mBuySign = null;

	public GoogleBillingUtil(Activity activity) {
		mActivity = activity;
	}

	private static Intent billingIntent() {
		return new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
	}

	@Override
	public boolean isExistStore() {
		return !mActivity.getPackageManager().queryIntentServices(billingIntent(), 0).isEmpty();
	}

	// user_sign: GoogleBillingManager passes the engine's sign in every call
	@Override
	public void Init(final String user_sign) {
		if (mService != null) {
			GoogleBillingManager.GetInstance().InitRespose(user_sign, true);
			return;
		}
		if (!isExistStore()) {
			GoogleBillingManager.GetInstance().InitRespose(user_sign, false);
			return;
		}
		mConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
				boolean ok = false;
				try {
					ok = service != null
							&& service.isBillingSupported(API_VERSION, mActivity.getPackageName(), ITEM_TYPE_INAPP) == RESULT_OK;
				} catch (RemoteException e) {
					Log.e(TAG, "isBillingSupported fail: " + e);
				}
				mService = ok ? service : null;
				GoogleBillingManager.GetInstance().InitRespose(user_sign, ok);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}
		};
		if (!mActivity.bindService(billingIntent(), mConnection, Context.BIND_AUTO_CREATE)) {
			mConnection = null;
			GoogleBillingManager.GetInstance().InitRespose(user_sign, false);
		}
	}

	@Override
	public void GetPurchased(String user_sign) {
		JSONArray owned = new JSONArray();
		String continuation = null;
		try {
			do {
				Bundle purchases = mService.getPurchases(API_VERSION, mActivity.getPackageName(), ITEM_TYPE_INAPP, continuation);
				if (purchases.getInt("RESPONSE_CODE") != RESULT_OK) {
					break;
				}
				ArrayList<String> data = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = purchases.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				for (int i = 0; i < data.size(); i++) {
					owned.put(order(data.get(i), signatures.get(i)));
				}
				continuation = purchases.getString("INAPP_CONTINUATION_TOKEN");
			} while (continuation != null);
		} catch (Exception e) {
			Log.e(TAG, "getPurchases fail: " + e);
		}
		GoogleBillingManager.GetInstance().GetPurchasedRespose(user_sign, owned.toString());
	}

	@Override
	public void BuyProduct(final String product_id, final String user_defined_data, final String user_sign) {
		if (mService == null) {
			GoogleBillingManager.GetInstance().BuyProductRespose(user_sign, false, RESULT_BILLING_UNAVAILABLE, "");
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int code = RESULT_ERROR;
				try {
					Bundle buy = mService.getBuyIntent(API_VERSION, mActivity.getPackageName(), product_id, ITEM_TYPE_INAPP, user_defined_data);
					code = buy.getInt("RESPONSE_CODE");
					if (code == RESULT_OK) {
						PendingIntent screen = buy.getParcelable("BUY_INTENT");
						mBuySign = user_sign;
						mActivity.startIntentSenderForResult(screen.getIntentSender(), RC_BUY, new Intent(), 0, 0, 0);
						return;
					}
				} catch (RemoteException e) {
					Log.e(TAG, "getBuyIntent fail: " + e);
				} catch (IntentSender.SendIntentException e) {
					Log.e(TAG, "purchase screen fail: " + e);
				}
				GoogleBillingManager.GetInstance().BuyProductRespose(user_sign, false, code, "");
			}
		});
	}

	@Override
	public void ConsumePorduct(String token) {
		try {
			int code = mService.consumePurchase(API_VERSION, mActivity.getPackageName(), token);
			Log.d(TAG, "consume " + token + ": " + code);
		} catch (Exception e) {
			Log.e(TAG, "consume fail: " + e);
		}
	}

	// the purchase data and its signature, passed on as the store gave them
	private static JSONObject order(String data, String signature) throws JSONException {
		return new JSONObject().put("purchase_data", data).put("signature", signature);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_BUY || mBuySign == null) {
			return;
		}
		String sign = mBuySign;
		mBuySign = null;
		int code = data == null ? RESULT_ERROR : data.getIntExtra("RESPONSE_CODE", RESULT_OK);
		if (resultCode == Activity.RESULT_OK && code == RESULT_OK) {
			try {
				String order = order(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE")).toString();
				GoogleBillingManager.GetInstance().BuyProductRespose(sign, true, 0, order);
				return;
			} catch (JSONException e) {
				code = RESULT_ERROR;
			}
		} else if (code == RESULT_OK) {
			code = RESULT_USER_CANCELED;
		}
		GoogleBillingManager.GetInstance().BuyProductRespose(sign, false, code, "");
	}
}
