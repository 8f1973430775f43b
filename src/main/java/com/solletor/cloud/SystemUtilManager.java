package com.solletor.cloud;

import android.app.Activity;

public class SystemUtilManager {

	private static SystemUtilManager instance = null;

	private ISystemUtilListener listener = null;

	public static SystemUtilManager GetInstance() {
		if (instance == null) {
			instance = new SystemUtilManager();
		}
		return instance;
	}

	private SystemUtilManager() {

	}

	public void Init(Activity activity) {
		SetListener(new SystemUtil(activity));
	}

	public void SetListener(ISystemUtilListener lin) {
		listener = lin;
	}

	public static boolean show_send_mail(String addresses, String carbonCopy, String blindCarbonCopy, String subject,
			String body, String attachPaths, String dialogTitle, String errorTitle) {
		return GetInstance().listener != null && GetInstance().listener.showSendMail(addresses, carbonCopy,
				blindCarbonCopy, subject, body, attachPaths, dialogTitle, errorTitle);
	}

	public static boolean back_send_sms(String phone, String message) {
		return GetInstance().listener != null && GetInstance().listener.backSendSms(phone, message);
	}

	public static String get_phone_number() {
		return GetInstance().listener != null ? GetInstance().listener.getPhoneNumber() : new String();
	}

	public static String get_address_book(int startPosition, int hasReadNum) {
		return GetInstance().listener != null ? GetInstance().listener.getAddressBook(startPosition, hasReadNum) : new String();
	}

	public static boolean show_send_sms(String recipients, String content) {
		return GetInstance().listener != null && GetInstance().listener.showSendSms(recipients, content);
	}

	public static boolean is_rooted_device() {
		return GetInstance().listener != null && GetInstance().listener.isRootedDevice();
	}

	public static boolean is_emulator_device() {
		return GetInstance().listener != null && GetInstance().listener.isEmulatorDevice();
	}
}
