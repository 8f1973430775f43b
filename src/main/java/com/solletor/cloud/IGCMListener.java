package com.solletor.cloud;

public interface IGCMListener {
	
	abstract void registerGCM(String sender_id, String user_sign);
}
