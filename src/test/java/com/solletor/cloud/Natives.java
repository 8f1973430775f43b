package com.solletor.cloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * What the Java side hands the engine through the native methods of the bridge's singletons,
 * recorded as "Name[args]". The singletons outlive a test, so every test shadows them with
 * these same classes.
 */
public class Natives {

	public static final List<String> calls = new ArrayList<String>();

	static boolean record(String name, Object... args) {
		calls.add(name + Arrays.toString(args));
		return true;
	}

	@Implements(value = Engine.class, isInAndroidSdk = false)
	public static class EngineNatives {
		@Implementation
		protected void nativePhotoResule(Boolean value) {
			record("PhotoResule", value);
		}

		@Implementation
		protected void nativeInit(String version, String datapath, String activeclas) {
			record("Init", version, datapath, activeclas);
		}

		@Implementation
		protected void nativeInitScript(String init, String main) {
			record("InitScript", init, main);
		}

		@Implementation
		protected void nativeInitResPath(String respath) {
			record("InitResPath", respath);
		}

		@Implementation
		protected void nativeOnStart() {
			record("OnStart");
		}

		@Implementation
		protected void nativeOnStop() {
			record("OnStop");
		}

		@Implementation
		protected void nativeSetAssetSize(int value) {
			record("SetAssetSize", value);
		}

		@Implementation
		protected void nativeAddAssetFile(String filepath) {
			record("AddAssetFile", filepath);
		}
	}

	@Implements(value = SensorsManager.class, isInAndroidSdk = false)
	public static class SensorNatives {
		@Implementation
		protected static void nativeOnSensorChanged(float x, float y, float z, long timestamp) {
			record("OnSensorChanged", x, y, z);
		}
	}

	@Implements(value = WebViewManager.class, isInAndroidSdk = false)
	public static class WebNatives {
		@Implementation
		protected void nativeOnPageFinished(int id, String url) {
			record("OnPageFinished", id, url);
		}

		@Implementation
		protected void nativeOnPageStart(int id, String url) {
			record("OnPageStart", id, url);
		}

		@Implementation
		protected void nativeOnReceivedError(int id, int errorCode, String description, String failingUrl) {
			record("OnReceivedError", id, errorCode, failingUrl);
		}
	}

	@Implements(value = VideoViewManager.class, isInAndroidSdk = false)
	public static class MovieNatives {
		@Implementation
		protected void nativeOnMovieFinish(String script) {
			record("OnMovieFinish", script);
		}

		@Implementation
		protected void nativeOnMovieClick(String script) {
			record("OnMovieClick", script);
		}
	}

	@Implements(value = FBManager.class, isInAndroidSdk = false)
	public static class FBNatives {
		@Implementation
		protected boolean nativeOnLoginResponse(String sign, boolean result, String token, String error) {
			return record("OnLoginResponse", sign, result, token, error);
		}

		@Implementation
		protected boolean nativeOnLogoutResponse(String sign) {
			return record("OnLogoutResponse", sign);
		}

		@Implementation
		protected boolean nativeOnPickerFriendResponse(String sign, String resultJSON) {
			return record("OnPickerFriendResponse", sign, resultJSON);
		}

		@Implementation
		protected boolean nativeOnWebDialogResponse(String sign, boolean result, String resultURL, String error) {
			return record("OnWebDialogResponse", sign, result, error);
		}

		@Implementation
		protected boolean nativeOnGraphResponse(String sign, String error, String resultJSON) {
			return record("OnGraphResponse", sign, error, resultJSON);
		}

		@Implementation
		protected boolean nativeOnShareWithPhotoResponse(String sign, String error, String resultJSON) {
			return record("OnShareWithPhotoResponse", sign, error, resultJSON);
		}
	}

	@Implements(value = GoogleBillingManager.class, isInAndroidSdk = false)
	public static class BillingNatives {
		@Implementation
		protected boolean nativeInitResponse(String sign, boolean result) {
			return record("InitResponse", sign, result);
		}

		@Implementation
		protected boolean nativeGetPurchasedResponse(String sign, String order) {
			return record("GetPurchasedResponse", sign, order);
		}

		@Implementation
		protected boolean nativeBuyProductResponse(String sign, boolean result, int errorId, String order) {
			return record("BuyProductResponse", sign, result, errorId, order);
		}
	}
}
