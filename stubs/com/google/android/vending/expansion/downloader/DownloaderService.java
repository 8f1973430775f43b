/*
 * Replacement for the downloader library's download service. Before any download it asks
 * the licensing server for the file's location; the licensing server's stand-in
 * (standin.LicensingServer) always refuses, so a download ends in STATE_FAILED_UNLICENSED,
 * reported to the connected screens.
 */
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import standin.LicensingServer;

public abstract class DownloaderService extends Service {

	public static final String EXTRA_NOTIFICATION_CLIENT = "EPI";

	private static final List<IDownloaderClient> sClients = new ArrayList<IDownloaderClient>();
	private static int sState = IDownloaderClient.STATE_IDLE;

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	static synchronized void connect(IDownloaderClient client) {
		sClients.add(client);
		client.onDownloadStateChanged(sState);
	}

	static synchronized void disconnect(IDownloaderClient client) {
		sClients.remove(client);
	}

	private static synchronized void setState(int state) {
		sState = state;
		for (IDownloaderClient client : new ArrayList<IDownloaderClient>(sClients)) {
			client.onDownloadStateChanged(state);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		setState(IDownloaderClient.STATE_FETCHING_URL);
		// only a licensed app is told where its file is
		if (!LicensingServer.check(getPackageName(), getPublicKey(), getSALT())) {
			setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
