/*
 * Replacement for Google Play's APK expansion downloader library (not served by any
 * registry), with the members that the game calls: where an expansion file is expected.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Helpers {

	public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}

	public static String getSaveFilePath(Context c) {
		return Environment.getExternalStorageDirectory() + "/Android/obb/" + c.getPackageName();
	}

	public static String generateSaveFileName(Context c, String fileName) {
		return getSaveFilePath(c) + File.separator + fileName;
	}

	public static boolean doesFileExist(Context c, String fileName) {
		return new File(generateSaveFileName(c, fileName)).isFile();
	}
}
