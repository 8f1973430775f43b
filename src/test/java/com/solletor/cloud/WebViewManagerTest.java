package com.solletor.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Natives.WebNatives.class)
public class WebViewManagerTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static WebView view(int id) {
		return WebViewManager.GetInstance().Find(id).getWebView();
	}

	@After
	public void dispose() {
		WebViewManager.GetInstance().dispose();
	}

	@Test
	public void severalPagesLiveSideBySideAndReportTheirEvents() {
		Natives.calls.clear();
		Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		WebViewManager.GetInstance().setCurrentActive(activity);

		assertTrue(WebViewManager.create(1));
		assertTrue(WebViewManager.create(2));
		assertTrue(WebViewManager.request(1, "http://one.example/"));
		assertTrue(WebViewManager.show(1, 10, 20, 300, 200, false));
		assertTrue(WebViewManager.show(2, 0, 0, 100, 100, true));
		idle();

		WebView one = view(1);
		assertEquals("the URL asked before the view existed loads with it", "http://one.example/", shadowOf(one).getLastLoadedUrl());
		assertEquals(300, one.getLayoutParams().width);
		assertTrue(WebViewManager.is_show(1));
		assertSame(one.getParent(), view(2).getParent());

		WebViewManager.request(2, "http://two.example/");
		WebViewManager.eval_script(2, "javascript:go()");
		WebViewManager.load_data(1, "<p>hi</p>", null);
		WebViewManager.reload(2);
		idle();
		assertEquals("javascript:go()", shadowOf(view(2)).getLastLoadedUrl());
		assertEquals("http://two.example/", WebViewManager.GetInstance().Find(2).getUrl());
		assertEquals("<p>hi</p>", shadowOf(one).getLastLoadDataWithBaseURL().data);
		assertEquals("text/html", shadowOf(one).getLastLoadDataWithBaseURL().mimeType);
		assertEquals(1, shadowOf(view(2)).getReloadInvocations());

		WebViewClient client = shadowOf(view(2)).getWebViewClient();
		client.onPageStarted(view(2), "http://two.example/", null);
		client.onPageFinished(view(2), "http://two.example/");
		client.onReceivedError(view(2), -2, "host lookup", "http://bad.example/");
		idle();
		assertEquals("[OnPageStart[2, http://two.example/], OnPageFinished[2, http://two.example/], OnReceivedError[2, -2, http://bad.example/]]",
				Natives.calls.toString());

		assertFalse(WebViewManager.can_go_back(1));
		shadowOf(one).setCanGoBack(true);
		assertTrue(WebViewManager.can_go_back(1));
		WebViewManager.go_back(1);
		idle();
		assertEquals(1, shadowOf(one).getGoBackInvocations());
	}

	@Test
	public void hiddenPagesShowAgainAndRemovedOnesAreGone() {
		Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		WebViewManager.GetInstance().setCurrentActive(activity);
		WebViewManager.create(3);
		WebViewManager.show(3, 0, 0, 50, 50, false);
		idle();
		WebView w = view(3);
		ViewGroup layout = (ViewGroup) w.getParent();

		assertTrue(WebViewManager.hide(3));
		idle();
		assertFalse(WebViewManager.is_show(3));
		assertNull(w.getParent());

		WebViewManager.show(3, 0, 0, 50, 50, false);
		idle();
		assertTrue(WebViewManager.is_show(3));
		assertSame(layout, w.getParent());

		assertTrue(WebViewManager.remove(3));
		idle();
		assertNull(WebViewManager.GetInstance().Find(3));
		assertEquals(0, layout.getChildCount());

		assertFalse("unknown ids answer false", WebViewManager.show(9, 0, 0, 1, 1, false));
		assertFalse(WebViewManager.hide(9));
		assertFalse(WebViewManager.remove(9));
		assertFalse(WebViewManager.is_show(9));
		assertFalse(WebViewManager.can_go_forward(9));
	}
}
