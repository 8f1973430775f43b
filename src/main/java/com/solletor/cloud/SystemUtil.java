package com.solletor.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemUtil implements ISystemUtilListener {

	private static final String TAG = "NDK_INFO";
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
			"/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su" };

	private Activity mActivity = null;

	public SystemUtil(Activity activity) {
		mActivity = activity;
	}

	private static String[] split(String list) {
		ArrayList<String> items = new ArrayList<String>();
		if (list != null) {
			for (String item : list.split(",")) {
				if (item.trim().length() > 0) {
					items.add(item.trim());
				}
			}
		}
		return items.toArray(new String[items.size()]);
	}

	// starts launch when some app can take intent, and otherwise shows errorTitle
	private boolean start(Intent intent, Intent launch, final String errorTitle) {
		if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
			if (errorTitle != null) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mActivity, errorTitle, Toast.LENGTH_LONG).show();
					}
				});
			}
			return false;
		}
		mActivity.startActivity(launch);
		return true;
	}

	@Override
	public boolean showSendMail(String strAddresses, String carbonCopy, String blindCarbonCopy, String subject,
			String body, String attachPaths, String dialogTitle, String errorTitle) {
		ArrayList<Uri> attachments = new ArrayList<Uri>();
		for (String path : split(attachPaths)) {
			attachments.add(Uri.fromFile(new File(path)));
		}
		Intent intent = new Intent(attachments.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, split(strAddresses));
		intent.putExtra(Intent.EXTRA_CC, split(carbonCopy));
		intent.putExtra(Intent.EXTRA_BCC, split(blindCarbonCopy));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		if (attachments.size() > 1) {
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
		} else if (attachments.size() == 1) {
			intent.putExtra(Intent.EXTRA_STREAM, attachments.get(0));
		}
		return start(intent, Intent.createChooser(intent, dialogTitle), errorTitle);
	}

	@Override
	public boolean backSendSms(String strPhone, String strMessage) {
		try {
			SmsManager.getDefault().sendTextMessage(strPhone, null, strMessage, null, null);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "backSendSms fail: " + e);
			return false;
		}
	}

	@Override
	public String getPhoneNumber() {
		try {
			TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm.getLine1Number();
			return number != null ? number : new String();
		} catch (Exception e) {
			Log.e(TAG, "getPhoneNumber fail: " + e);
			return new String();
		}
	}

	@Override
	public String getAddressBook(int startPosition, int hasReadNum) {
		JSONArray book = new JSONArray();
		Cursor cursor = null;
		try {
			cursor = mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
			if (cursor != null && hasReadNum > 0 && cursor.moveToPosition(startPosition)) {
				do {
					JSONObject contact = new JSONObject();
					contact.put("name", cursor.getString(0));
					contact.put("number", cursor.getString(1));
					book.put(contact);
				} while (book.length() < hasReadNum && cursor.moveToNext());
			}
		} catch (JSONException e) {
			Log.e(TAG, "getAddressBook fail: " + e);
		} catch (RuntimeException e) {
			Log.e(TAG, "getAddressBook fail: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return book.toString();
	}

	@Override
	public boolean showSendSms(String strRecipients, String strSmsContext) {
		String recipients = strRecipients == null ? "" : strRecipients.replace(',', ';');
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + recipients));
		intent.putExtra("sms_body", strSmsContext);
		return start(intent, intent, null);
	}

	@Override
	public boolean isRootedDevice() {
		if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
			return true;
		}
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isEmulatorDevice() {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
				|| Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT);
	}
}
