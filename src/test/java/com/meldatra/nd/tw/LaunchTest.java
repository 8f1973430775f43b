package com.meldatra.nd.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.vending.expansion.downloader.Helpers;
import com.solletor.cloud.Engine;
import com.solletor.cloud.GoogleBillingManager;
import com.solletor.cloud.KeFuPage;
import com.solletor.cloud.Natives;
import com.solletor.cloud.NetworkChangeReceiver;
import com.solletor.cloud.UserCenter;
import com.solletor.cloud.googleexpansion.ExpansionTest;
import com.solletor.cloud.googleexpansion.GoogleExpansionDownloaderActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Natives.EngineNatives.class, Natives.BillingNatives.class, Natives.SensorNatives.class })
public class LaunchTest {

	private MakerServer server;
	private Application app;

	@Before
	public void start() throws Exception {
		Natives.calls.clear();
		server = new MakerServer(60000).proxy();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app as the home screen does, with the expansion file that Google Play placed. */
	private ActivityController<GameActivity> launch() throws Exception {
		ExpansionTest.placeExpansionFile(app);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.isFinishing());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GoogleExpansionDownloaderActivity.class.getName(), next.getComponent().getClassName());
		Activity expansion = Robolectric.buildActivity(GoogleExpansionDownloaderActivity.class, next).setup().get();
		return Robolectric.buildActivity(GameActivity.class, shadowOf(expansion).getNextStartedActivity());
	}

	@Test
	public void theGameStartsWithItsPathsScriptsAndEveryPartWired() throws Exception {
		GameActivity game = launch().setup().get();
		ViewGroup frame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof LuaGLSurfaceView);

		int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		String obb = Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, version));
		assertEquals("[InitScript[script/init.lua, script/main.lua], "
				+ "Init[/data/data/com.meldatra.nd.tw/files/version.dat, /data/data/com.meldatra.nd.tw/files/, com/meldatra/nd/tw/GameActivity], "
				+ "InitResPath[" + obb + "], SetAssetSize[1], AddAssetFile[script/main.lua], OnStart[]]", Natives.calls.toString());
		assertFalse(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).get(0) instanceof NetworkChangeReceiver);
		assertTrue(AdWordsConversionReporter.reports.contains("YOUR_ADWORDS_CONVERSION_ID YOUR_ADWORDS_CONVERSION_LABEL 1.00 false"));

		GoogleBillingManager.init("s1");
		assertEquals("billing is wired: no store here", "InitResponse[s1, false]", Natives.calls.get(Natives.calls.size() - 1));

		Engine.call_custom_function("{\"module\":\"google\",\"conversion_id\":\"c9\",\"label\":\"buy\",\"value\":\"4.99\",\"is_repeatable\":true}");
		Engine.call_custom_function("{\"module\":\"google\",\"conversion_id\":\"c10\"}");
		assertEquals("c9 buy 4.99 true", AdWordsConversionReporter.reports.get(AdWordsConversionReporter.reports.size() - 1));

		Engine.call_custom_function("{\"module\":\"appsflyer\",\"event_name\":\"af_purchase\",\"af_revenue\":\"4.99\"}");
		Engine.call_custom_function("{\"module\":\"appsflyer\",\"af_revenue\":\"1\"}");
		SharedPreferences appsFlyer = app.getSharedPreferences("appsflyer-data", 0);
		for (int i = 0; i < 100 && !(appsFlyer.contains("prev_event_name") && appsFlyer.contains("appsFlyerInAppEventCount")); i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("af_purchase", appsFlyer.getString("prev_event_name", null));
		assertEquals("4.99", new JSONObject(appsFlyer.getString("prev_event_value", null)).getString("af_revenue"));
		assertEquals("the event without a name is not tracked", 1, appsFlyer.getInt("appsFlyerInAppEventCount", 0));
		assertTrue(appsFlyer.getString("savedProperties", "").contains("\"AppsFlyerKey\":\"YOUR_APPSFLYER_DEV_KEY\""));
		for (int i = 0; i < 100 && server.reports.isEmpty(); i++) {
			Thread.sleep(50);
		}
		JSONObject start = server.reports.get(0);
		assertEquals("start", start.getString("event"));
		assertEquals("YOUR_SANALYZE_APP_ID", start.getString("app_id"));
		assertEquals("GooglePlay", start.getString("channel"));
	}

	@Test
	public void lifecycleAndTheScreenDriveTheEngineAndTheSensors() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ActivityController<GameActivity> game = launch().setup();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 1f, 0f, 9f }).build());
		idle();
		assertEquals("OnSensorChanged[1.0, 0.0, 9.0]", Natives.calls.get(Natives.calls.size() - 1));

		Natives.calls.clear();
		game.pause();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 5f, 5f, 5f }).build());
		idle();
		assertTrue("no readings, and the screen is still on", Natives.calls.isEmpty());

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertEquals("[OnStop[]]", Natives.calls.toString());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		game.resume();
		idle();
		assertEquals("[OnStop[], OnStart[]]", Natives.calls.toString());

		game.pause().stop().destroy();
		assertEquals("[OnStop[], OnStart[], OnStop[]]", Natives.calls.toString());
	}

	@Test
	public void backClosesTheKefuPageFirst() throws Exception {
		GameActivity game = launch().setup().get();
		UserCenter.init("app1", "key1");
		UserCenter.open_kefu_web_page();
		idle();

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(game.isFinishing());
		assertFalse("closed", KeFuPage.onKeyDown(KeyEvent.KEYCODE_BACK));

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
	}

	@Test
	public void theEnginesStaticCalls() throws Exception {
		GameActivity game = launch().setup().get();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertEquals(cm.getActiveNetworkInfo().getType(), GameBaseActivity.get_network());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(-1, GameBaseActivity.get_network());

		GameBaseActivity.openBrowser("http://news.example/");
		assertEquals("http://news.example/", shadowOf(game).getNextStartedActivity().getDataString());
		assertTrue(GameBaseActivity.saveDataToRom());

		launch().setup();
		assertEquals("this version code has run before", 0, GameBaseActivity.zipAllAssetFile());
	}
}
