/* Stand-in for Google Play services' GoogleApiAvailability (see standin.PlayServices). */
package com.google.android.gms.common;

import android.content.Context;

import standin.PlayServices;

public class GoogleApiAvailability {

	private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return INSTANCE;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		return PlayServices.available ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
	}
}
