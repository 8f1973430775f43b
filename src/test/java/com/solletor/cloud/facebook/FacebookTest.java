package com.solletor.cloud.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.FacebookHost;
import com.facebook.HttpMethod;
import com.facebook.LoginActivity;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.internal.NativeProtocol;
import com.solletor.cloud.FBManager;
import com.solletor.cloud.Natives;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Natives.FBNatives.class)
public class FacebookTest {

	private Cocos2dxActivity game;
	private FBUtil fb;
	private Executor network;

	@Before
	public void start() {
		Natives.calls.clear();
		Session.setActiveSession(null);
		// the tests play the Graph API (FacebookHost): no request goes out
		network = Settings.getExecutor();
		Settings.setExecutor(task -> { });
		game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		startFacebook();
	}

	private void startFacebook() {
		fb = new FBUtil();
		fb.init(game, null);
		FBManager.GetInstance().SetListener(fb);
	}

	@After
	public void stop() {
		FBManager.GetInstance().SetListener(null);
		Settings.setExecutor(network);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String last() {
		return Natives.calls.get(Natives.calls.size() - 1);
	}

	private ShadowActivity.IntentForResult loginScreen(String permissions, String fn) {
		FBManager.login(permissions, fn);
		idle();
		ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), screen.intent.getComponent().getClassName());
		return screen;
	}

	@Test
	public void loginOpensTheSessionThatSemiAutoLoginAndLogoutUse() {
		Session.setActiveSession(null);
		FBManager.logout("out0");
		assertFalse("no session, no stored token", FBManager.semi_auto_login("auto0"));
		ShadowActivity.IntentForResult screen = loginScreen("publish_actions,manage_pages", "fn1");
		fb.onActivityResult(screen.requestCode, Activity.RESULT_OK, FacebookHost.loginAnswer(screen.intent, "tok1"));
		idle();
		assertEquals("OnLoginResponse[fn1, true, tok1, ]", last());
		assertTrue(Session.getActiveSession().getPermissions().contains("manage_pages"));

		assertTrue(FBManager.semi_auto_login("fn2"));
		assertEquals("OnLoginResponse[fn2, true, tok1, ]", last());

		startFacebook();
		Session.setActiveSession(null);
		assertTrue("after a restart, the stored token opens a session", FBManager.semi_auto_login("fn3"));
		idle();
		assertEquals("OnLoginResponse[fn3, true, tok1, ]", last());

		FBManager.logout("fn4");
		idle();
		assertEquals("OnLogoutResponse[fn4]", last());
		assertFalse(FBManager.semi_auto_login("fn5"));
		ShadowActivity.IntentForResult again = loginScreen("publish_actions", "fn6");
		fb.onActivityResult(again.requestCode, Activity.RESULT_CANCELED, null);
		idle();
		assertTrue(last(), last().startsWith("OnLoginResponse[fn6, false, "));
		assertEquals(1, Natives.calls.stream().filter(call -> call.startsWith("OnLogoutResponse")).count());
	}

	@Test
	public void aCancelledLoginAnswersFalse() {
		ShadowActivity.IntentForResult screen = loginScreen("publish_actions", "fn1");
		fb.onActivityResult(screen.requestCode, Activity.RESULT_CANCELED, null);
		idle();
		assertTrue(last(), last().startsWith("OnLoginResponse[fn1, false, "));
	}

	@Test
	public void graphRequestsAndWebDialogsAnswerTheirFunctions() throws Exception {
		ShadowActivity.IntentForResult screen = loginScreen("publish_actions", "fn1");
		fb.onActivityResult(screen.requestCode, Activity.RESULT_OK, FacebookHost.loginAnswer(screen.intent, "tok1"));
		assertTrue(FBManager.start_with_graph("me/feed", "post", "{\"message\":\"hi\"}", "g1"));
		Field field = FBUtil.class.getDeclaredField("request");
		field.setAccessible(true);
		Request request = (Request) field.get(fb);
		assertEquals("me/feed", request.getGraphPath());
		assertEquals(HttpMethod.POST, request.getHttpMethod());
		assertEquals("hi", request.getParameters().getString("message"));
		assertTrue("asked before the first is answered", FBManager.start_with_graph("me", "get", null, "g2"));
		FacebookHost.answer(request, new JSONObject().put("id", "42"));
		FacebookHost.fail((Request) field.get(fb), "boom");
		idle();
		assertTrue(Natives.calls.contains("OnGraphResponse[g1, , {\"id\":\"42\"}]"));
		assertTrue(Natives.calls.contains("OnGraphResponse[g2, boom, ]"));

		assertTrue(FBManager.show_with_web_dialog("apprequests", "{\"message\":\"join\"}", "w1"));
		idle();
		WebView page = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "fbconnect://success?request=7");
		idle();
		assertTrue(Natives.calls.contains("OnWebDialogResponse[w1, true, ]"));
	}

	private static WebView find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			WebView found = child instanceof WebView ? (WebView) child : child instanceof ViewGroup ? find((ViewGroup) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aPhotoShareHandsTheFacebookAppAPhotoItCanReadAndAnswersItsPost() throws Exception {
		assertFalse("no Facebook app, no photo: nothing to share", FBManager.share_dialog_with_photo(new File(game.getCacheDir(), "none.png").getPath(), "s0"));
		// The Facebook app, as the SDK finds it on a debuggable emulator: its platform activity and the protocol versions it serves
		ShadowBuild.setBrand("generic");
		game.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		ComponentName platform = new ComponentName("com.facebook.katana", "com.facebook.katana.ProxyShare");
		IntentFilter filter = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(platform);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(platform, filter);
		shadowOf(game.getContentResolver()).setCursor(Uri.parse("content://com.facebook.katana.provider.PlatformProvider/versions"), new BaseCursor() {
			private final int[] versions = { NativeProtocol.PROTOCOL_VERSION_20140204, NativeProtocol.PROTOCOL_VERSION_20141218 };
			private int row = -1;

			@Override
			public boolean moveToNext() {
				return ++row < versions.length;
			}

			@Override
			public int getColumnIndex(String column) {
				return 0;
			}

			@Override
			public int getInt(int column) {
				return versions[row];
			}

			@Override
			public void close() {
				row = -1;
			}
		});
		File photo = new File(game.getCacheDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		assertTrue(FBManager.share_dialog_with_photo(photo.getPath(), "s1"));
		ShadowActivity.IntentForResult share = shadowOf(game).getNextStartedActivityForResult();
		Bundle args = share.intent.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS);
		InputStream attached = game.getContentResolver().openInputStream(Uri.parse(args.getStringArrayList(NativeProtocol.METHOD_ARGS_PHOTOS).get(0)));
		assertTrue(attached.read() >= 0);
		attached.close();

		Bundle post = new Bundle();
		post.putString("completionGesture", "post");
		post.putString("postId", "1001_9");
		fb.onActivityResult(share.requestCode, Activity.RESULT_OK,
				new Intent().putExtras(share.intent).putExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_RESULTS, post));
		idle();
		assertEquals("OnShareWithPhotoResponse[s1, , {\"completionGesture\":\"post\",\"postId\":\"1001_9\"}]", last());
	}

	@Test
	public void aCancelledPickerAnswersAnEmptySelection() {
		assertTrue(FBManager.picker_friends("Invite", "p1"));
		ShadowActivity.IntentForResult picker = shadowOf(game).getNextStartedActivityForResult();
		assertEquals("Invite", picker.intent.getStringExtra("title"));

		PickFriendsActivity cancelled = Robolectric.buildActivity(PickFriendsActivity.class, picker.intent).setup().get();
		cancelled.onBackPressed();
		idle();
		assertTrue(cancelled.isFinishing());
		assertEquals("OnPickerFriendResponse[p1, []]", last());
	}
}
