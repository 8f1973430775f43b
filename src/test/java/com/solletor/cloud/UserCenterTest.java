package com.solletor.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.meldatra.nd.tw.R;
import com.solletor.cloud.usercenter.EmailManage;
import com.solletor.cloud.usercenter.UserCenterActivity;
import com.solletor.cloud.usercenter.UserCenterConfig;
import com.solletor.cloud.usercenter.toolbar.ToolBarController;
import com.solletor.cloud.usercenter.toolbar.ToolBarView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UserCenterTest.ShadowUserCenter.class)
public class UserCenterTest {

	@Implements(value = UserCenter.class, isInAndroidSdk = false)
	public static class ShadowUserCenter {
		static List<String> natives = new ArrayList<String>();

		@Implementation
		protected static void nativeLoginResponse(int result, String msg, String openid, String accessToken, String serverId) {
			natives.add("login " + result + " " + openid.length() + " " + accessToken.length());
		}

		@Implementation
		protected static void nativeLogoutResponse() {
			natives.add("logout");
		}
	}

	private MakerServer server;
	private Cocos2dxActivity game;

	@Before
	public void start() throws Exception {
		ShadowUserCenter.natives.clear();
		server = new MakerServer(600000).proxy();
		game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		UserCenter.getInstance().init(game, 60000);
		UserCenter.init("app1", "key1");
	}

	@After
	public void stop() {
		UserCenterActivity.LogoutResponse();
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}

	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	static String lastError() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void expectError(int message) throws Exception {
		final String text = UserCenterActivity.toString(message);
		await(() -> text.equals(lastError()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		ShadowAlertDialog.reset();
	}

	private Activity openUserCenter() {
		UserCenter.login("");
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
	}

	private static void tap(View button) {
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	private void register(String email, String pwd) throws Exception {
		final String[] answer = new String[1];
		EmailManage.EmailRegister(email, pwd, res -> answer[0] = res);
		await(() -> answer[0] != null);
	}

	private Activity logIn(String account, String pwd) throws Exception {
		Activity page = openUserCenter();
		type(page, R.id.editText1, account);
		type(page, R.id.editText3, pwd);
		page.findViewById(R.id.button4).performClick();
		return page;
	}

	@Test
	public void loginWithTheRightPasswordAnswersTheGameAndClosesTheUserCenter() throws Exception {
		register("ann@mail.example", "secret1");

		Activity page = logIn("", "");
		expectError(R.string.c_zhmmbnwk);
		type(page, R.id.editText1, "ann@mail.example");
		type(page, R.id.editText3, "wrong99");
		page.findViewById(R.id.button4).performClick();
		expectError(R.string.c_mmbd);
		type(page, R.id.editText1, "nobody@mail.example");
		page.findViewById(R.id.button4).performClick();
		expectError(R.string.c_zhbcz);
		assertFalse(page.isFinishing());

		type(page, R.id.editText1, "ann@mail.example");
		type(page, R.id.editText3, "secret1");
		page.findViewById(R.id.button4).performClick();
		await(() -> ShadowUserCenter.natives.size() == 1);
		assertEquals("login 0 32 36", ShadowUserCenter.natives.get(0));
		assertTrue(page.isFinishing());
		TextView welcome = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1);
		assertEquals(game.getString(R.string.c_hyhl) + "  ann@mail.example", welcome.getText().toString());
		assertTrue(KeFuPage.getUrl().contains("&account=ann%40mail.example"));
	}

	@Test
	public void registrationByPhoneAndByEmailChecksWhatIsTyped() throws Exception {
		Activity page = openUserCenter();
		page.findViewById(R.id.button2).performClick();
		page.findViewById(R.id.button1).performClick();
		type(page, R.id.editText1, "0912");
		page.findViewById(R.id.button3).performClick();
		expectError(R.string.c_sjhtd);

		type(page, R.id.editText1, "0912345678");
		page.findViewById(R.id.button3).performClick();
		await(() -> server.codeFor("0912345678") != null);
		type(page, R.id.editText3, "x" + server.codeFor("0912345678"));
		type(page, R.id.editText4, "123");
		page.findViewById(R.id.button6).performClick();
		expectError(R.string.c_sjdlmmcdbx);
		type(page, R.id.editText4, "phonepass");
		page.findViewById(R.id.button6).performClick();
		expectError(R.string.c_yzmbzq);
		type(page, R.id.editText3, server.codeFor("0912345678"));
		page.findViewById(R.id.button6).performClick();
		await(() -> ShadowUserCenter.natives.size() == 1);
		assertEquals("login 0 32 36", ShadowUserCenter.natives.get(0));

		page = openUserCenter();
		page.findViewById(R.id.button2).performClick();
		((View) page.findViewById(R.id.button2)).performClick();
		type(page, R.id.editText5, "bob@mail");
		type(page, R.id.editText9, "emailpass");
		page.findViewById(R.id.button6).performClick();
		expectError(R.string.c_yxdzgscw);
		type(page, R.id.editText5, "bob@mail.example");
		page.findViewById(R.id.button6).performClick();
		await(() -> ShadowUserCenter.natives.size() == 2);
		assertEquals("login 0 32 36", ShadowUserCenter.natives.get(1));

		page = openUserCenter();
		page.findViewById(R.id.button2).performClick();
		type(page, R.id.editText5, "bob@mail.example");
		type(page, R.id.editText9, "emailpass");
		page.findViewById(R.id.button6).performClick();
		expectError(R.string.c_emybsy);
	}

	@Test
	public void theToolbarFollowsTheGameAndItsItemsOpenPagesOrLogOut() throws Exception {
		register("cid@mail.example", "secret3");
		logIn("cid@mail.example", "secret3");
		await(() -> ShadowUserCenter.natives.size() == 1);
		ToolBarView bar = ToolBarController.getInstance().getView();
		assertTrue(bar.isAttachedToWindow());
		UserCenter.getInstance().onPause();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(bar.isAttachedToWindow());
		UserCenter.getInstance().onResume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(bar.isAttachedToWindow());

		View button = bar.getChildAt(1);
		tap(button);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		View kefu = bar.getChildAt(4);
		assertEquals(View.VISIBLE, kefu.getVisibility());
		assertEquals("客服", ((TextView) kefu).getText().toString());
		kefu.performClick();
		WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webView1);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(UserCenterConfig.ToolBarKefuUrl + "?appid=app1&openid="));

		tap(button);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		tap(button);
		UserCenter.getInstance().onPause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		UserCenter.getInstance().onResume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("paused while it opened, the bar comes back open", View.VISIBLE, kefu.getVisibility());

		bar.getChildAt(6).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("logout", ShadowUserCenter.natives.get(1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		UserCenter.logout();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("logout", ShadowUserCenter.natives.get(2));
	}

	@Test
	public void theKefuPageCarriesTheAccountAndClosesOnBack() throws Exception {
		UserCenter.add_info("server", "s 1");
		UserCenter.open_kefu_web_page();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		String url = shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(UserCenterConfig.ToolBarKefuUrl + "?appid=app1&openid="));
		assertTrue(url, url.contains("&server=s+1"));
		assertEquals("the first page fills the screen", ViewGroup.LayoutParams.MATCH_PARENT, layout.getChildAt(0).getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getChildAt(0).getLayoutParams().height);

		assertTrue(KeFuPage.onKeyDown(KeyEvent.KEYCODE_BACK));
		assertEquals(0, layout.getChildCount());
		assertFalse(KeFuPage.onKeyDown(KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void anOrderIdComesFromTheOrderServerOrIsNull() throws Exception {
		final String[] answer = new String[1];
		new PayInfo().getPayInfo(new JSONObject().put("product", "gem"), res -> answer[0] = res);
		await(() -> answer[0] != null);
		assertEquals("app1-1", new JSONObject(answer[0]).getString("order_id"));
		JSONObject order = server.orders.get(0);
		assertEquals("gem", order.getString("product"));
		assertEquals(60000, order.getInt("platform_type"));

		server.stop();
		final boolean[] done = new boolean[1];
		new PayInfo().getPayInfo(new JSONObject(), res -> {
			answer[0] = res;
			done[0] = true;
		});
		await(() -> done[0]);
		assertNull(answer[0]);
	}

	@Test
	public void theExampleAppOpensTheLoginWithItsTerms() throws Exception {
		Activity example = Robolectric.buildActivity(com.example.usercenter.MainActivity.class).setup().get();
		example.findViewById(R.id.button1).performClick();
		Activity page = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(example).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.checkBox1).getVisibility());
		type(page, R.id.editText1, "ann");
		type(page, R.id.editText3, "pass");
		page.findViewById(R.id.button4).performClick();
		expectError(R.string.c_ydfwtk);
		page.findViewById(R.id.textView1).performClick();
		assertEquals("http://www.baidu.com", shadowOf(page).getNextStartedActivity().getDataString());
	}
}
