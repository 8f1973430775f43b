package com.solletor.cloud;

public class GoogleBillingManager {

	private static GoogleBillingManager instance = null;

	private IGoogleBillingListener listener = null;

	public static GoogleBillingManager GetInstance() {
		if (instance == null) {
			instance = new GoogleBillingManager();
		}
		return instance;
	}

	private GoogleBillingManager() {

	}

	public void SetListener(IGoogleBillingListener lin) {
		listener = lin;
	}

	public boolean InitRespose(String user_sign, boolean result) {
		return nativeInitResponse(user_sign, result);
	}

	public boolean GetPurchasedRespose(String user_sign, String order) {
		return nativeGetPurchasedResponse(user_sign, order);
	}

	public boolean BuyProductRespose(String user_sign, boolean result,
			int error_id, String order) {
		return nativeBuyProductResponse(user_sign, result, error_id,
				order);
	}

	public static boolean is_exist_store() {
		return GoogleBillingManager.GetInstance().isExistStore();
	}

	public boolean isExistStore() {
		if (listener != null) {
			return listener.isExistStore();
		}
		return false;
	}

	public static void init(String user_sign) {
		GoogleBillingManager.GetInstance().Init(user_sign);
	}

	public void Init(String user_sign) {
		if (listener != null) {
			listener.Init(user_sign);
		}
	}

	public static void getPurchased(String user_sign) {
		GoogleBillingManager.GetInstance().GetPurchased(user_sign);
	}

	public void GetPurchased(String user_sign) {
		if (listener != null) {
			listener.GetPurchased(user_sign);
		}
	}

	public static void buy_product(String product_id, String user_defined_data,
			String user_sign) {
		GoogleBillingManager.GetInstance().BuyProduct(product_id,
				user_defined_data, user_sign);
	}

	public void BuyProduct(String product_id, String user_defined_data,
			String user_sign) {
		if (listener != null) {
			listener.BuyProduct(product_id, user_defined_data, user_sign);
		}
	}

	public static void consume_porduct(String token) {
		GoogleBillingManager.GetInstance().ConsumePorduct(token);
	}

	public void ConsumePorduct(String token) {
		if (listener != null) {
			listener.ConsumePorduct(token);
		}
	}

	private native boolean nativeInitResponse(String user_sign,
			boolean result);

	private native boolean nativeGetPurchasedResponse(String user_sign,
			String order);

	private native boolean nativeBuyProductResponse(String user_sign,
			boolean result, int error_id, String order);

}
