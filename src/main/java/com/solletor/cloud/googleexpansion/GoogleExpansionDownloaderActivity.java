package com.solletor.cloud.googleexpansion;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.meldatra.nd.tw.GameActivity;
import com.meldatra.nd.tw.GoogleExpansionDownloaderService;
import com.meldatra.nd.tw.R;

/**
 * Runs while the game's expansion file is fetched, then starts the game.
 */
public class GoogleExpansionDownloaderActivity extends Activity implements IDownloaderClient {

	private DownloaderClientMarshaller.IStub mDownloaderClientStub = null;
	private TextView mStatusText = null;
	private ProgressBar mProgressBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent notifierIntent = new Intent(this, getClass());
		notifierIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			int result = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, notifierIntent,
					GoogleExpansionDownloaderService.class);
			if (result == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
				startGame();
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("NDK_INFO", "expansion download: " + e);
		}
		setContentView(R.layout.expansion_downloader);
		mStatusText = (TextView) findViewById(R.id.statusText);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, GoogleExpansionDownloaderService.class);
	}

	private void startGame() {
		startActivity(new Intent(this, GameActivity.class));
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mDownloaderClientStub != null) {
			mDownloaderClientStub.connect(this);
		}
	}

	@Override
	protected void onStop() {
		if (mDownloaderClientStub != null) {
			mDownloaderClientStub.disconnect(this);
		}
		super.onStop();
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		switch (newState) {
		case STATE_COMPLETED:
			startGame();
			return;
		case STATE_FAILED_UNLICENSED:
			mStatusText.setText(R.string.expansion_failed_unlicensed);
			break;
		case STATE_FETCHING_URL:
			mStatusText.setText(R.string.expansion_fetching_url);
			break;
		default:
			mStatusText.setText(R.string.expansion_waiting);
			break;
		}
	}

	@Override
	public void onDownloadProgress(long overallProgress, long overallTotal) {
		mProgressBar.setMax((int) (overallTotal >> 10));
		mProgressBar.setProgress((int) (overallProgress >> 10));
	}
}
