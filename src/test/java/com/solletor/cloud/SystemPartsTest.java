package com.solletor.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.solletor.cloud.sanalyze.Sanalyze;
import com.solletor.cloud.xianyuan.NotifyManager;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class SystemPartsTest {

	private static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void canHandle(Activity activity, Intent intent) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "org.example.app";
		app.activityInfo.name = "org.example.app.Send";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, app);
	}

	@Test
	public void mailAndTextsGoToTheirComposersOrSayThatNoneCan() {
		Activity activity = activity();
		SystemUtilManager.GetInstance().Init(activity);

		assertFalse(SystemUtilManager.show_send_mail("a@x.example", "", "", "s", "b", "", "Send", "No mail app"));
		assertEquals("No mail app", ShadowToast.getTextOfLatestToast());

		canHandle(activity, new Intent(Intent.ACTION_SEND).setType("message/rfc822"));
		assertTrue(SystemUtilManager.show_send_mail("a@x.example,b@y.example", "c@x.example", "", "Hi", "Body", "/sdcard/log.txt", "Send", "No mail app"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "a@x.example", "b@y.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "c@x.example" }, mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.parse("file:///sdcard/log.txt"), mail.getParcelableExtra(Intent.EXTRA_STREAM));

		assertFalse(SystemUtilManager.show_send_sms("5551234", "hi"));
		canHandle(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:5551234;5554321")));
		assertTrue(SystemUtilManager.show_send_sms("5551234,5554321", "come play"));
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("smsto:5551234;5554321", sms.getDataString());
		assertEquals("come play", sms.getStringExtra("sms_body"));

		assertTrue(SystemUtilManager.back_send_sms("5550000", "code 1234"));
		assertEquals("5550000", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("code 1234", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	@Test
	public void phoneNumberContactsAndDeviceChecks() {
		Activity activity = activity();
		SystemUtilManager.GetInstance().Init(activity);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+886912345678");
		assertEquals("+886912345678", SystemUtilManager.get_phone_number());

		final String[][] contacts = { { "Ann", "111" }, { "Bob", "222" }, { "Cid", "333" } };
		shadowOf(activity.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new BaseCursor() {
			int row = -1;

			@Override
			public boolean moveToPosition(int position) {
				row = position;
				return row >= 0 && row < contacts.length;
			}

			@Override
			public boolean moveToNext() {
				return moveToPosition(row + 1);
			}

			@Override
			public String getString(int column) {
				return contacts[row][column];
			}

			@Override
			public void close() {
			}
		});
		assertEquals("[{\"name\":\"Ann\",\"number\":\"111\"},{\"name\":\"Bob\",\"number\":\"222\"}]", SystemUtilManager.get_address_book(0, 2));
		assertEquals("[{\"name\":\"Cid\",\"number\":\"333\"}]", SystemUtilManager.get_address_book(2, 2));
		assertEquals("[]", SystemUtilManager.get_address_book(5, 2));
		assertEquals("[]", SystemUtilManager.get_address_book(1, 0));

		ShadowBuild.setTags("release-keys");
		assertFalse(SystemUtilManager.is_rooted_device());
		ShadowBuild.setTags("test-keys");
		assertTrue(SystemUtilManager.is_rooted_device());
		assertFalse(SystemUtilManager.is_emulator_device());
		ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/dev-keys");
		assertTrue(SystemUtilManager.is_emulator_device());
	}

	@Test
	public void notificationsLeftByTheGameAreClearedWhenItComesToTheFront() {
		Activity activity = activity();
		NotificationManager notm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		notm.notify(1, new Notification());
		NotifyManager.GetInstance().init(activity);
		assertEquals(0, shadowOf(notm).getAllNotifications().size());
	}

	@Test
	public void analyticsReportsTheStartAndEachSession() throws Exception {
		MakerServer server = new MakerServer(60000).proxy();
		try {
			Sanalyze sanalyze = new Sanalyze();
			sanalyze.init(activity(), "app7", "key7", "GooglePlay");
			sanalyze.resume();
			ShadowSystemClock.advanceBy(Duration.ofSeconds(42));
			sanalyze.pause();
			for (int i = 0; i < 100 && server.reports.size() < 2; i++) {
				Thread.sleep(50);
			}
			assertEquals(2, server.reports.size());
			JSONObject start = server.reports.get(0), session = server.reports.get(1);
			if (start.getString("event").equals("session")) {
				start = session;
				session = server.reports.get(0);
			}
			assertEquals("start", start.getString("event"));
			assertEquals("app7", start.getString("app_id"));
			assertEquals("key7", start.getString("app_key"));
			assertEquals("GooglePlay", start.getString("channel"));
			assertEquals(start.getString("device_id"), session.getString("device_id"));
			assertEquals(36, session.getString("device_id").length());
			assertEquals(42, session.getLong("length"));
		} finally {
			server.stop();
		}
	}
}
