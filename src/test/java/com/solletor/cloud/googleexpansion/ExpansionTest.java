package com.solletor.cloud.googleexpansion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.Helpers;
import com.meldatra.nd.tw.GameActivity;
import com.meldatra.nd.tw.GoogleExpansionAlarmReceiver;
import com.meldatra.nd.tw.GoogleExpansionDownloaderService;
import com.meldatra.nd.tw.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpansionTest {

	/** Places this version's main expansion file, as Google Play does at install. */
	public static File placeExpansionFile(Application app) throws Exception {
		int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		File obb = new File(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, version)));
		obb.getParentFile().mkdirs();
		obb.createNewFile();
		return obb;
	}

	@Test
	public void withTheFileInPlaceTheGameStarts() throws Exception {
		File obb = placeExpansionFile(RuntimeEnvironment.getApplication());
		assertTrue(obb.getPath().endsWith("/Android/obb/com.meldatra.nd.tw/main.1.com.meldatra.nd.tw.obb"));
		Activity screen = Robolectric.buildActivity(GoogleExpansionDownloaderActivity.class).setup().get();
		assertTrue(screen.isFinishing());
		assertEquals(GameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertNull("no download", shadowOf(screen.getApplication()).getNextStartedService());
	}

	@Test
	public void withoutTheFileTheDownloadIsRefusedItsLicence() {
		Activity screen = Robolectric.buildActivity(GoogleExpansionDownloaderActivity.class).setup().get();
		Intent download = shadowOf(screen.getApplication()).getNextStartedService();
		assertEquals(GoogleExpansionDownloaderService.class.getName(), download.getComponent().getClassName());

		Robolectric.buildService(GoogleExpansionDownloaderService.class, download).create().startCommand(0, 1);
		assertEquals(screen.getString(R.string.expansion_failed_unlicensed),
				((TextView) screen.findViewById(R.id.statusText)).getText().toString());
		assertTrue(!screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void theAlarmRestartsTheDownloadOnlyWhenOneIsNeeded() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new GoogleExpansionAlarmReceiver().onReceive(app, new Intent());
		assertEquals(GoogleExpansionDownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		placeExpansionFile(app);
		new GoogleExpansionAlarmReceiver().onReceive(app, new Intent());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
