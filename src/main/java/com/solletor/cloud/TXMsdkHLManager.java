/*
 * Routes calls between native code and a replaceable Java listener through one lazily created
 * instance. Outbound requests (login, sharing, friend and profile queries, payments, tagging)
 * enter through static snake_case methods, which fetch the instance and call a matching instance
 * method that hands the same arguments to the listener. Inbound results go the other way: the
 * public On... methods pass their string, or nothing, to private native methods. The listener is
 * the only mutable state, and it must be set before requests do anything. Until then, void
 * requests are dropped and string queries return an empty string.
 */
package com.solletor.cloud;

public class TXMsdkHLManager {
	/**
	 * Private, so GetInstance is the only place an instance is created.
	 */
	private TXMsdkHLManager() {
	}

	/**
	 * Target for every outbound request. While it is null, each delegating method does nothing, or
	 * returns an empty string, instead of throwing.
	 */
	private ITXMsdkHLListener listener = null;

	/**
	 * Replaces the listener at any time, and later requests go to the new one. Passing null turns
	 * forwarding off again. Requests made before the first call here are lost, not queued.
	 */
	public void SetListener(ITXMsdkHLListener lin) {
		listener = lin;
	}

	/**
	 * Creates the instance on first use and stores it in the static field below, so later calls
	 * return that same object and the listener set on it.
	 */
	public static TXMsdkHLManager GetInstance() {
		if (instance == null) {
			instance = new TXMsdkHLManager();
		}
		return instance;
	}

	private static TXMsdkHLManager instance = null;

	/**
	 * Each native/public pair below moves a result from Java into native code unchanged. The JVM
	 * throws UnsatisfiedLinkError if no loaded native library implements the native method.
	 */
	private native void nativeOnLoginNotifyResponse(String response);

	public void OnLoginNotifyResponse(String response) {
		nativeOnLoginNotifyResponse(response);
	}

	private native void nativeOnShareNotifyResponse(String response);

	public void OnShareNotifyResponse(String response) {
		nativeOnShareNotifyResponse(response);
	}

	private native void nativeOnWakeupNotifyResponse(String response);

	public void OnWakeupNotifyResponse(String response) {
		nativeOnWakeupNotifyResponse(response);
	}

	private native void nativeOnRelationNotifyResponse(String response);

	public void OnRelationNotifyResponse(String response) {
		nativeOnRelationNotifyResponse(response);
	}
	
	/**
	 * Unlike its neighbours, this signal carries no payload, so the native side receives only the
	 * fact that it happened.
	 */
	private native void nativeOnUnipayNeedLogin();

	public void OnUnipayNeedLogin() {
		nativeOnUnipayNeedLogin();
	}
	
	private native void nativeOnUnipayCallBack(String callBack);

	public void OnUnipayCallBack(String callBack) {
		nativeOnUnipayCallBack(callBack);
	}
	
	/**
	 * Static entry point that needs no instance reference: it resolves the instance first, then
	 * calls initMsdk on it.
	 */
	public static void init_msdk() {
		GetInstance().initMsdk();
	}

	public void initMsdk() {
	}

	/**
	 * The returned value comes from whichever listener is set at call time.
	 */
	public static String get_login_record() {
		return GetInstance().getLoginRecord();
	}

	public String getLoginRecord() {
		// With no listener this gives a new empty String rather than null, so callers can use the
		// result without a null check.
		return listener != null ? listener.getLoginRecord() : new String();
	}

	/**
	 * The int flag is passed through unchanged; the listener decides what its bits mean.
	 */
	public static void set_qq_permission(int flag) {
		GetInstance().setQQPermission(flag);
	}

	public void setQQPermission(int flag) {
		if (listener != null) {
			listener.setQQPermission(flag);
		}
	}

	/**
	 * platId is not checked here; any int reaches the listener as given.
	 */
	public static void login(int platId) {
		GetInstance().Login(platId);
	}

	public void Login(int platId) {
		if (listener != null) {
			listener.login(platId);
		}
	}

	/**
	 * Like the other void requests, this has no return value and no error path, so callers cannot
	 * tell whether a listener handled it.
	 */
	public static void login_out() {
		GetInstance().loginOut();
	}

	public void loginOut() {
		if (listener != null) {
			listener.loginOut();
		}
	}

	public static void refresh_wx_token() {
		GetInstance().refreshWXToken();
	}

	public void refreshWXToken() {
		if (listener != null) {
			listener.refreshWXToken();
		}
	}

	/**
	 * Same pattern as get_login_record: a listener result when one is set, otherwise an empty
	 * string.
	 */
	public static String get_appId_info() {
		return GetInstance().getAppIdInfo();
	}

	public String getAppIdInfo() {
		return listener != null ? listener.getAppIdInfo() : new String();
	}

	public static void query_qq_game_friends_info() {
		GetInstance().QueryQQGameFriendsInfo();
	}

	public void QueryQQGameFriendsInfo() {
		if (listener != null) {
			listener.QueryQQGameFriendsInfo();
		}
	}

	public static void query_wx_game_friends_info() {
		GetInstance().QueryWXGameFriendsInfo();
	}

	public void QueryWXGameFriendsInfo() {
		if (listener != null) {
			listener.QueryWXGameFriendsInfo();
		}
	}

	/**
	 * All five strings reach SendToWeixin in the same order; none are checked for null.
	 */
	public static void send_to_weixin(String title, String desc,
			String mediaTagName, String thumbPath, String messageExt) {
		GetInstance().SendToWeixin(title, desc, mediaTagName, thumbPath,
				messageExt);
	}

	public void SendToWeixin(String title, String desc, String mediaTagName,
			String thumbPath, String messageExt) {
		if (listener != null) {
			listener.SendToWeixin(title, desc, mediaTagName, thumbPath,
					messageExt);
		}
	}
	
	/**
	 * Takes the scene and an image path instead of a title and description.
	 */
	public static void send_to_weixin_with_photo ( 
		    int scene,
		    String mediaTagName,
		    String imgPath
		)	{
		GetInstance().SendToWeixinWithPhoto(scene, mediaTagName, imgPath);
	}

	public void SendToWeixinWithPhoto (
		    int scene,
		    String mediaTagName,
		    String imgPath
		) 
	{
		if (listener != null) {
			listener.SendToWeixinWithPhoto(scene, mediaTagName, imgPath);
		}
	}
	
	/**
	 * Extends the photo share with mediaExt and mediaAction. The instance method is spelled
	 * SendToWeixinwithPhotoEx, lowercase w, and calls a listener method of that exact name.
	 */
	public static void send_to_weixin_with_photo_ex ( 
	    int scene,
	    String mediaTagName,
	    String imgPath,String mediaExt,String mediaAction
	)	{
	GetInstance().SendToWeixinwithPhotoEx(scene, mediaTagName, imgPath,mediaExt,mediaAction);
	}

	public void SendToWeixinwithPhotoEx (
		    int scene,
		    String mediaTagName,
		    String imgPath
		    ,String mediaExt
		    ,String mediaAction
		) 
	{
	if (listener != null) {
		listener.SendToWeixinwithPhotoEx(scene, mediaTagName, imgPath,mediaExt,mediaAction);
	}
	}


	/**
	 * The scene int and the four strings are forwarded as given to SendToQQ.
	 */
	public static void send_to_qq(int scene, String title, String desc,
			String imageUrl, String url) {
		GetInstance().SendToQQ(scene, title, desc, imageUrl, url);
	}

	public void SendToQQ(int scene, String title, String desc, String imageUrl,
			String url) {
		if (listener != null) {
			listener.SendToQQ(scene, title, desc, imageUrl, url);
		}
	}

	/**
	 * Forwards to sendToQQWithphoto, whose name starts in lowercase, unlike SendToQQ.
	 */
	public static void send_to_qq_with_photo(int scene, String filePath) {
		GetInstance().sendToQQWithphoto(scene, filePath);
	}

	public void sendToQQWithphoto(int scene, String filePath) {
		if (listener != null) {
			listener.sendToQQWithphoto(scene, filePath);
		}
	}

	/**
	 * Takes shareAct and targetUrl, which the Weixin friend variant below does not have. All eight
	 * arguments keep their order.
	 */
	public static void send_to_qq_game_friend(int shareAct,
			String friendOpenid, String title, String summary,
			String targetUrl, String imageUrl, String now, String gameTag) {
		GetInstance().SendToQQGameFriend(shareAct, friendOpenid, title, summary,
				targetUrl, imageUrl, now, gameTag);
	}

	public void SendToQQGameFriend(int shareAct, String friendOpenid, String title,
			String summary, String targetUrl, String imageUrl, String now,
			String gameTag) {
		if (listener != null) {
			listener.SendToQQGameFriend(shareAct, friendOpenid, title, summary,
					targetUrl, imageUrl, now, gameTag);
		}
	}

	/**
	 * Maps to WGSendToWXGameFriend, whose name does not follow the snake_case-to-Pascal pattern of
	 * its neighbours.
	 */
	public static void send_to_wx_game_friend(String friendOpenid,
			String title, String summary, String imageUrl, String now,
			String gameTag) {
		GetInstance().WGSendToWXGameFriend(friendOpenid, title, summary,
				imageUrl, now, gameTag);
	}

	public void WGSendToWXGameFriend(String friendOpenid, String title,
			String summary, String imageUrl, String now, String gameTag) {
		if (listener != null) {
			listener.WGSendToWXGameFriend(friendOpenid, title, summary,
					imageUrl, now, gameTag);
		}
	}

	/**
	 * The single title string is the only data passed on.
	 */
	public static void feed_back(String title) {
		GetInstance().Feedback(title);
	}

	public void Feedback(String title) {
		if (listener != null) {
			listener.Feedback(title);
		}
	}

	public static void query_qq_my_info() {
		GetInstance().QueryQQMyInfo();
	}

	public void QueryQQMyInfo() {
		if (listener != null) {
			listener.QueryQQMyInfo();
		}
	}

	public static void query_wx_my_info() {
		GetInstance().QueryWXMyInfo();
	}

	public void QueryWXMyInfo() {
		if (listener != null) {
			listener.QueryWXMyInfo();
		}
	}

	/**
	 * Compared with the without_num variant, this adds saveValue and isCanChange. saveValue stays
	 * a string, so no number parsing happens here.
	 */
	public static void save_game_coins_with_num(String userId,
			String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType,
			String saveValue,
			boolean isCanChange,String gameCoinResFilePath
			) {
		GetInstance().SaveGameCoinsWithNum(userId, userKey,
				sessionId, sessionType, zoneId, pf, pfKey, acctType , saveValue
				, isCanChange,gameCoinResFilePath
				);
	}

	public void SaveGameCoinsWithNum(String userId, String userKey,
			String sessionId, String sessionType, String zoneId,
			String pf, String pfKey, String acctType, String saveValue
			,boolean isCanChange,String gameCoinResFilePath
			) {
		if (listener != null) {
			listener.SaveGameCoinsWithNum(userId, userKey, sessionId,
					sessionType, zoneId, pf, pfKey, acctType, saveValue
					,isCanChange,gameCoinResFilePath
					);
		}
	}

	/**
	 * The same argument list as save_game_coins_with_num, minus saveValue and isCanChange.
	 */
	public static void save_game_coins_without_num(String userId,
			String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType
			,String gameCoinResFilePath
			) {
		GetInstance().SaveGameCoinsWithoutNum(userId, userKey,
				sessionId, sessionType, zoneId, pf, pfKey, acctType
				,gameCoinResFilePath
				);
	}

	public void SaveGameCoinsWithoutNum(String userId, String userKey,
			String sessionId, String sessionType, String zoneId,
			String pf, String pfKey, String acctType
			,String gameCoinResFilePath
			) {
		if (listener != null) {
			listener.SaveGameCoinsWithoutNum(userId, userKey, sessionId,
					sessionType, zoneId, pf, pfKey, acctType
					,gameCoinResFilePath
					);
		}
	}

	/**
	 * The last arguments are tokenUrl, goodsResFilePath and remark.
	 */
	public static void save_goods(String userId, String userKey,
			String sessionId, String sessionType, String zoneId,
			String pf, String pfKey, String tokenUrl, String goodsResFilePath, String remark) {
		GetInstance().SaveGoods(userId, userKey, sessionId, sessionType,
				zoneId, pf, pfKey, tokenUrl, goodsResFilePath, remark);
	}

	public void SaveGoods(String userId, String userKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey,
			String tokenUrl, String goodsResFilePath, String remark) {
		if (listener != null) {
			listener.SaveGoods(userId, userKey, sessionId, sessionType,
					zoneId, pf, pfKey, tokenUrl, goodsResFilePath, remark);
		}
	}

	/**
	 * Takes the with_num coin arguments minus isCanChange, plus payChannel and three discount
	 * strings. Fourteen values are passed positionally.
	 */
	public static void mp_save_game_coins(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String accType, String saveValue, String gameCoinResFilePath,
			String payChannel, String discountType, String discountUrl,
			String discountExtras) {
		GetInstance().MPSaveGameCoins(userId, userKey, sessionId,
				sessionType, zoneId, pf, pfKey, accType, saveValue,
				gameCoinResFilePath, payChannel, discountType, discountUrl,
				discountExtras);
	}

	public void MPSaveGameCoins(String userId, String userKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey,
			String accType, String saveValue, String gameCoinResFilePath, String payChannel,
			String discountType, String discountUrl, String discountExtras) {
		if (listener != null) {
			listener.MPSaveGameCoins(userId, userKey, sessionId,
					sessionType, zoneId, pf, pfKey, accType, saveValue,
					gameCoinResFilePath, payChannel, discountType, discountUrl,
					discountExtras);
		}
	}
	/**
	 * Like save_goods, but with no remark and with payChannel plus three discount strings after
	 * goodsResFilePath.
	 */
	public static void mp_save_goods(String userId, String userKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String tokenUrl, String goodsResFilePath,
			String payChannel, String discountType, String discountUrl,
			String discountExtras) {
		GetInstance().MPSaveGoods(userId, userKey, sessionId,
				sessionType, zoneId, pf, pfKey, tokenUrl, goodsResFilePath,
				payChannel, discountType, discountUrl, discountExtras);
	}

	public void MPSaveGoods(String userId, String userKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey,
			String tokenUrl, String goodsResFilePath, String payChannel,
			String discountType, String discountUrl, String discountExtras) {
		if (listener != null) {
			listener.MPSaveGoods(userId, userKey, sessionId,
					sessionType, zoneId, pf, pfKey, tokenUrl, goodsResFilePath,
					payChannel, discountType, discountUrl, discountExtras);
		}
	}
	/**
	 * Forwards the openId string unchanged to XGRegister on the listener.
	 */
	public static void xg_register(String openId) {
		GetInstance().XGRegister(openId);
	}

	public void XGRegister(String openId) {
		if (listener != null) {
			listener.XGRegister(openId);
		}
	}

	/**
	 * XGSetTag and XGDeleteTag take the same tagName argument and differ only in which listener
	 * method they call.
	 */
	public static void xg_set_tag(String tagName) {
		GetInstance().XGSetTag(tagName);
	}

	public void XGSetTag(String tagName) {
		if (listener != null) {
			listener.XGSetTag(tagName);
		}
	}

	public static void xg_delete_tag(String tagName) {
		GetInstance().XGDeleteTag(tagName);
	}

	public void XGDeleteTag(String tagName) {
		if (listener != null) {
			listener.XGDeleteTag(tagName);
		}
	}

	/**
	 * Returns the listener's token, or an empty string when no listener is set.
	 */
	public static String get_xg_token() {
		return GetInstance().getXGToken();
	}

	public String getXGToken() {
		return listener != null ? listener.getXGToken() : new String();
	}
}
