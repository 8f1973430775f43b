package com.solletor.googleplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.games.achievement.Achievement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PlayServices;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GooglePlusTest.ShadowGooglePlus.class)
public class GooglePlusTest {

	@Implements(value = GooglePlus.class, isInAndroidSdk = false)
	public static class ShadowGooglePlus {
		static List<String> natives = new ArrayList<String>();

		@Implementation
		protected static void nativeLoginCallback(int errCode, String playerID, String playerName) {
			natives.add("login " + errCode + " " + playerID + " " + playerName);
		}

		@Implementation
		protected static void nativeLoadCallback(int errCode, String info) {
			natives.add("load " + errCode + " " + info);
		}
	}

	private Activity activity;

	@Before
	public void start() {
		ShadowGooglePlus.natives.clear();
		PlayServices.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GooglePlus.getInstance().init(activity);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aSignedInPlayerUnlocksIncrementsScoresAndLoadsAchievements() throws Exception {
		PlayServices.available = true;
		PlayServices.playerId = "p1";
		PlayServices.playerName = "Ann";
		PlayServices.achievements.add(new Achievement("a1", "First", "first win", 0, 10));
		PlayServices.achievements.add(new Achievement("a2", "Ten", "ten wins", 10, 50));
		assertTrue(GooglePlus.isGooglePlayServicesAvailable());

		GooglePlus.achievements_unlock("a1");
		GooglePlus.leaderboards_submit_score("lb", 5);
		idle();
		assertEquals("nothing while not connected", Achievement.STATE_REVEALED, PlayServices.achievement("a1").getState());
		assertTrue(PlayServices.scores.isEmpty());

		GooglePlus.login();
		idle();
		assertEquals("[login 0 p1 Ann]", ShadowGooglePlus.natives.toString());

		GooglePlus.achievements_unlock("a1");
		GooglePlus.achievements_increment("a2", 4);
		GooglePlus.leaderboards_submit_score("lb", 1200);
		GooglePlus.load_achievements();
		idle();
		assertEquals(Long.valueOf(1200), PlayServices.scores.get("lb"));
		String load = ShadowGooglePlus.natives.get(1);
		assertTrue(load.startsWith("load 0 "));
		JSONArray list = new JSONArray(load.substring(7));
		JSONObject first = list.getJSONObject(0), ten = list.getJSONObject(1);
		assertEquals("a1", first.getString("id"));
		assertEquals(Achievement.STATE_UNLOCKED, first.getInt("state"));
		assertEquals("Ten", ten.getString("name"));
		assertEquals(4, ten.getInt("currentStep"));
		assertEquals(10, ten.getInt("totalStep"));
		assertEquals(Achievement.TYPE_INCREMENTAL, ten.getInt("type"));
		assertEquals(50, ten.getInt("xpValue"));
		assertEquals("ten wins", ten.getString("description"));

		GooglePlus.display_achievements();
		GooglePlus.display_leaderboards("lb");
		idle();
		ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("the latest first", "lb", board.intent.getStringExtra("leaderboard_id"));
		assertEquals(5001, board.requestCode);
		assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		GooglePlus.logout();
		idle();
		assertNull(PlayServices.playerId);
		GooglePlus.display_leaderboards_all();
		idle();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void aSignInThatNeedsThePlayerIsResolvedOrAnsweredWithItsError() {
		PlayServices.available = true;
		GooglePlus.login();
		idle();
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);

		GooglePlus.getInstance().onActivityResult(9001, 10002, null);
		assertEquals("[login 10003  ]", ShadowGooglePlus.natives.toString());
		assertTrue(alert().startsWith("Failed to sign in"));

		GooglePlus.login();
		idle();
		PlayServices.playerId = "p2";
		PlayServices.playerName = "Bob";
		assertTrue(GooglePlus.getInstance().onActivityResult(9001, Activity.RESULT_OK, null));
		idle();
		assertEquals("[login 10003  , login 0 p2 Bob]", ShadowGooglePlus.natives.toString());
	}

	@Test
	public void withoutPlayServicesSignInShowsTheFallbackMessage() {
		assertFalse(GooglePlus.isGooglePlayServicesAvailable());
		GooglePlus.login();
		idle();
		assertEquals("There was an issue with sign in. Please try again later.", alert());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(ShadowGooglePlus.natives.isEmpty());
	}
}
