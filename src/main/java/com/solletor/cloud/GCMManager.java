package com.solletor.cloud;

public class GCMManager {

	private static GCMManager instance = null;
	private IGCMListener listener = null;

	public static GCMManager GetInstance() {
		if (instance == null) {
			instance = new GCMManager();
		}
		return instance;
	}

	private GCMManager() {

	}

	public void SetListener(IGCMListener lin) {
		listener = lin;
	}

	public boolean RegisterGcmResponse(String user_sign, String reg_id) {
		return nativeRegisterGcmResponse(user_sign, reg_id);
	}

	public static void register_gcm(String sender_id, String user_sign) {
		GCMManager.GetInstance().registerGCM(sender_id, user_sign);
	}

	public void registerGCM(String sender_id, String user_sign) {
		if (listener != null) {
			listener.registerGCM(sender_id, user_sign);
		}
	}

	private native boolean nativeRegisterGcmResponse(String user_sign,
			String reg_id);


}
