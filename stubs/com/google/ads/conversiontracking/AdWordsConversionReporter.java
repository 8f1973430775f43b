/*
 * Stand-in for Google's AdWords conversion reporter (an ad service that no registry serves).
 * It sends nothing: it keeps each report that the game makes, for tests to read.
 */
package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdWordsConversionReporter {

	public static final List<String> reports = new ArrayList<String>();

	public static void reportWithConversionId(Context context, String conversionId, String label, String value,
			boolean isRepeatable) {
		reports.add(conversionId + " " + label + " " + value + " " + isRepeatable);
	}
}
