package com.meldatra.nd.tw;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * Downloads the game's expansion file from Google Play.
 */
public class GoogleExpansionDownloaderService extends DownloaderService {

	// the game's licence key from the Play Console
	private static final String BASE64_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

	private static final byte[] SALT = new byte[] { 7, 42, -12, -1, 54, 98, -100, -12, 43, 2, -8, -4, 9, 5, -106, -107, -33, 45, -1, 84 };

	@Override
	public String getPublicKey() {
		return BASE64_PUBLIC_KEY;
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
		return GoogleExpansionAlarmReceiver.class.getName();
	}
}
