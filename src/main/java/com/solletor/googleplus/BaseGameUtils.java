package com.solletor.googleplus;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

	// Play Games' activity result codes
	private static final int RESULT_RECONNECT_REQUIRED = 10001;
	private static final int RESULT_SIGN_IN_FAILED = 10002;
	private static final int RESULT_LICENSE_FAILED = 10003;
	private static final int RESULT_APP_MISCONFIGURED = 10004;

	/**
	 * Starts the failure's resolution for requestCode, and answers whether it is under way.
	 * A failure that has none shows fallbackErrorMessage.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
			int requestCode, String fallbackErrorMessage) {
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				// the resolution is gone: try connecting again
				client.connect();
				return false;
			}
		}
		GooglePlus.showAlert(activity, fallbackErrorMessage);
		return false;
	}

	/** Shows what a failed sign-in result means. */
	public static void showActivityResultError(Activity activity, int requestCode, int actResp) {
		String message;
		switch (actResp) {
		case RESULT_RECONNECT_REQUIRED:
			message = "The connection to Play Games was lost. Please sign in again.";
			break;
		case RESULT_SIGN_IN_FAILED:
			message = "Failed to sign in. Please check your network connection and try again.";
			break;
		case RESULT_LICENSE_FAILED:
			message = "License check failed.";
			break;
		case RESULT_APP_MISCONFIGURED:
			message = "The application is incorrectly configured for Play Games.";
			break;
		case Activity.RESULT_CANCELED:
			message = "Sign-in was cancelled.";
			break;
		default:
			message = "There was an issue with sign in. Please try again later.";
			break;
		}
		GooglePlus.showAlert(activity, message);
	}
}
