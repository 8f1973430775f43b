/*
 * Reports an ad conversion by parsing the JSON string given to CallCustomFunction for value,
 * conversion_id, label and is_repeatable, then passing them with the game activity's context to
 * AdWordsConversionReporter.
 */
package com.solletor.customfunction;

import android.util.Log;

import com.solletor.cloud.CustomFunctionManager;
import com.meldatra.nd.tw.GameActivity;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFunAdWords implements CustomFunctionManager.ICustomFunctionListenerEx {
	public static String MODULE_NAME = "google";
	@Override
	public boolean CallCustomFunction(String strInfo) {
	    Log.d(MODULE_NAME,"CallCustomFunction:"+strInfo);
        try {
        	JSONObject obj = new JSONObject(strInfo);
        	// Each of the four keys is required, and a missing key or a non-boolean is_repeatable
        	// throws JSONException, which skips the report.
        	String value = obj.getString("value");
        	String conversion_id = obj.getString("conversion_id");
        	String label = obj.getString("label");
			boolean is_repeatable = obj.getBoolean("is_repeatable");

			AdWordsConversionReporter.reportWithConversionId(
					GameActivity.getContext(), conversion_id, label,
					value, is_repeatable);

		    Log.d(MODULE_NAME,"CustomFunAdWords report complete");
        }catch (JSONException e) {
			e.printStackTrace();
			Log.e(MODULE_NAME,"CallCustomFunction params error");
		}
		
		// False is returned both after a report and after a parse error.
		return false;
	}

}
