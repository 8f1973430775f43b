/*
 * Replacement for the downloader library's marshaller. It decides whether a download is
 * needed (is this version's main expansion file in place?), starts the download service
 * when it is, and connects a screen to the service's reports.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class DownloaderClientMarshaller {

	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int LVL_CHECK_REQUIRED = 1;

	public interface IStub {
		void connect(Context c);

		void disconnect(Context c);
	}

	/** Starts serviceClass, handing it notificationClient to reopen, unless this version's file is in place. */
	public static int startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass)
			throws PackageManager.NameNotFoundException {
		int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		if (Helpers.doesFileExist(context, Helpers.getExpansionAPKFileName(context, true, versionCode))) {
			return NO_DOWNLOAD_REQUIRED;
		}
		context.startService(new Intent(context, serviceClass).putExtra(DownloaderService.EXTRA_NOTIFICATION_CLIENT, notificationClient));
		return LVL_CHECK_REQUIRED;
	}

	public static IStub CreateStub(final IDownloaderClient client, Class<?> serviceClass) {
		return new IStub() {
			@Override
			public void connect(Context c) {
				DownloaderService.connect(client);
			}

			@Override
			public void disconnect(Context c) {
				DownloaderService.disconnect(client);
			}
		};
	}
}
