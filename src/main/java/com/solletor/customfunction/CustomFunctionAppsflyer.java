/*
 * Forwards a game event to AppsFlyer: the JSON string's event_name becomes the event name, and
 * every other top-level key becomes an event parameter.
 */
package com.solletor.customfunction;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.solletor.cloud.CustomFunctionManager;
import com.meldatra.nd.tw.GameActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFunctionAppsflyer implements CustomFunctionManager.ICustomFunctionListenerEx {
	public static String MODULE_NAME = "appsflyer";
	@Override
	public boolean CallCustomFunction(String strInfo) {
	    Log.d(MODULE_NAME,"CustomFunctionAppsflyer: " + strInfo);
        try {
			JSONObject data = new JSONObject(strInfo);
			String event_name = data.getString("event_name");
			// Removed so the name is not also sent as a parameter.
			data.remove("event_name");

			Map<String, Object> eventValue = new HashMap<String, Object>();

			Iterator<?> it = data.keys();
			while(it.hasNext()){
				String key = it.next().toString();
				// getString coerces non-string values such as numbers to text, so every parameter
				// is sent as a string.
				String value = data.getString(key);
				eventValue.put(key, value);
			}
			AppsFlyerLib.getInstance().trackEvent(GameActivity.getContext(), event_name, eventValue);
		    Log.d(MODULE_NAME,"CustomFunctionAppsFlyer:" + event_name +" complete");
		    return true;
        } catch (JSONException e) {
			e.printStackTrace();
			Log.e(MODULE_NAME, e.getMessage());
		}
		// A parse failure, such as a missing event_name, also returns true, so the result matches
		// success.
		return true;
	}
}
