/* Replacement for the downloader library's client interface: the screen that shows a download. */
package com.google.android.vending.expansion.downloader;

public interface IDownloaderClient {

	int STATE_IDLE = 1;
	int STATE_FETCHING_URL = 2;
	int STATE_COMPLETED = 5;
	int STATE_FAILED_UNLICENSED = 15;

	void onDownloadStateChanged(int newState);

	void onDownloadProgress(long overallProgress, long overallTotal);
}
