package com.solletor.cloud.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.FacebookHost;
import com.facebook.HttpMethod;
import com.facebook.LoginActivity;
import com.facebook.Request;
import com.facebook.Session;
import com.solletor.cloud.FBManager;
import com.solletor.cloud.Natives;

import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Natives.FBNatives.class)
public class FacebookTest {

	private Cocos2dxActivity game;
	private FBUtil fb;

	@Before
	public void start() {
		Natives.calls.clear();
		Session.setActiveSession(null);
		game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		fb = new FBUtil();
		fb.init(game, null);
		FBManager.GetInstance().SetListener(fb);
	}

	@After
	public void stop() {
		FBManager.GetInstance().SetListener(null);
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
		assertFalse("no session, no stored token", FBManager.semi_auto_login("auto0"));
		ShadowActivity.IntentForResult screen = loginScreen("publish_actions,manage_pages", "fn1");
		fb.onActivityResult(screen.requestCode, Activity.RESULT_OK, FacebookHost.loginAnswer(screen.intent, "tok1"));
		idle();
		assertEquals("OnLoginResponse[fn1, true, tok1, ]", last());
		assertTrue(Session.getActiveSession().getPermissions().contains("manage_pages"));

		assertTrue(FBManager.semi_auto_login("fn2"));
		assertEquals("OnLoginResponse[fn2, true, tok1, ]", last());

		Session.setActiveSession(null);
		assertTrue("the stored token opens a session", FBManager.semi_auto_login("fn3"));
		idle();
		assertEquals("OnLoginResponse[fn3, true, tok1, ]", last());

		FBManager.logout("fn4");
		idle();
		assertEquals("OnLogoutResponse[fn4]", last());
		assertFalse(FBManager.semi_auto_login("fn5"));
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
		FacebookHost.answer(request, new JSONObject().put("id", "42"));
		idle();
		assertTrue(Natives.calls.contains("OnGraphResponse[g1, , {\"id\":\"42\"}]"));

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
