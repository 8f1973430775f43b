/*
 * Connects code that calls in through static snake_case entry points to a single shared listener,
 * and passes result strings out to native callbacks. Each static entry point gets the lazily
 * created singleton and calls the matching instance method. That method forwards its arguments
 * unchanged to the ITXMsdkJPListener set through SetListener. When no listener is set, void
 * forwarders do nothing, String forwarders return a new empty String and boolean forwarders return
 * false. The public On* methods go the other way: each hands its data to a native method and never
 * reads the listener.
 */
package com.solletor.cloud;

public class TXMsdkJPManager  {
	/**
	 * Set by the first GetInstance call and never cleared, so every static entry point works on
	 * this one object and sees the same listener.
	 */
	private static TXMsdkJPManager instance = null;
	/**
	 * Stays null until SetListener is called; every forwarder below checks it before use, so calls
	 * made earlier are dropped rather than queued.
	 */
	private ITXMsdkJPListener listener = null;
	
	/**
	 * Creates the instance on first use and returns the same object after that; each static entry
	 * point calls this, so whichever one runs first creates the singleton.
	 */
	public static TXMsdkJPManager GetInstance() {
		if (instance == null) {
			instance = new TXMsdkJPManager();
		}
		return instance;
	}
	
	/**
	 * Private, so GetInstance is the only place an instance can be made.
	 */
	private TXMsdkJPManager() {
		
	}
	
	/**
	 * Replaces any earlier listener with no merge; passing null puts every forwarder back on its
	 * default result (nothing, empty String or false).
	 */
	public void SetListener(ITXMsdkJPListener lin) {
		listener = lin;
	}
	
	/**
	 * Implemented in native code; if no loaded library supplies a matching symbol, calling one
	 * throws UnsatisfiedLinkError. Each takes the result payload as a String, except
	 * nativeOnUnipayNeedLogin, which takes none.
	 */
	private native void nativeOnLoginNotifyResponse(String data);// //登录结果回调函数
	private native void nativeOnShareNotifyResponse(String data);// //分享结果回调函数
	private native void nativeOnWakeupNotifyResponse(String data);// //唤醒回调函数
	private native void nativeOnRelationNotifyResponse(String data);// //关系链    
	private native void nativeOnQueryGroupInfoNotify(String data); //查询群信息回调函数
	private native void nativeOnBindGroupNotify(String data); //创建绑定QQ 群返回结果回调
	private native void nativeOnUnbindGroupNotify(String data);// //解除绑定QQ 群返回结果回调    群组解绑    
	private native void nativeOnQueryQQGroupKeyNotify(String data); //查询QQ群key回调函数
	private native void nativeOnJoinWXGroupNotify(String data); //加入微信群返回结果回调    
	private native void nativeOnCreateWXGroupNotify(String data); //创建绑定微信群返回结果回调
	private native void nativeOnUnipayNeedLogin();// 	//米大师回调函数-需要登陆
	private native void nativeOnUnipayCallBack(String data);// //米大师回调函数
	private native void nativeOnSendSaveDataToServer(String data);// //保存用户数据回调函数;
		
	/**
	 * Passes the login result string to native code unchanged; it runs whether or not a listener
	 * is set, because results flow outward and never through the listener.
	 */
	public void OnLoginNotifyResponse(String data) {
		nativeOnLoginNotifyResponse(data);
	}
	
	/**
	 * Same pattern as OnLoginNotifyResponse: the string goes to its native counterpart with no
	 * check or conversion.
	 */
	public void OnShareNotifyResponse(String data) {
		nativeOnShareNotifyResponse(data);
	}
	
	public void OnWakeupNotifyResponse(String data) {
		nativeOnWakeupNotifyResponse(data);
	}

	/**
	 * Passes relation data straight through; a null data reaches the native side as null, since
	 * nothing here checks it.
	 */
	public void OnRelationNotifyResponse(String data) {
		nativeOnRelationNotifyResponse(data);
	}
	
	public void OnQueryGroupInfoNotify(String data) {
		nativeOnQueryGroupInfoNotify(data);
	}
	
	/**
	 * Each group-related result (bind, unbind, query key, join, create) has its own wrapper so
	 * native code can tell which request the payload answers.
	 */
	public void OnBindGroupNotify(String data) {
		nativeOnBindGroupNotify(data);
	}
	
	public void OnUnbindGroupNotify(String data) {
		nativeOnUnbindGroupNotify(data);
	}
	
	public void OnQueryQQGroupKeyNotify(String data) {
		nativeOnQueryQQGroupKeyNotify(data);
	}
	
	public void OnJoinWXGroupNotify(String data) {
		nativeOnJoinWXGroupNotify(data);
	}
	
	public void OnCreateWXGroupNotify(String data) {
		nativeOnCreateWXGroupNotify(data);
	}
	
	/**
	 * The only outward callback that carries no payload; it just signals the native side.
	 */
	public void OnUnipayNeedLogin() {
		nativeOnUnipayNeedLogin();
	}
	
	public void OnUnipayCallBack(String data) {
		nativeOnUnipayCallBack(data);
	}
	
	/**
	 * Hands the save-data payload to native code; it is separate from onRecvSaveData, which sends
	 * data the other way, to the listener.
	 */
	public void OnSendSaveDataToServer(String data) {
		nativeOnSendSaveDataToServer(data);
	}
	
	/**
	 * Routes through GetInstance, so the first call also creates the shared instance before
	 * initMsdk runs on it.
	 */
	public static void init_msdk() {
		TXMsdkJPManager.GetInstance().initMsdk();
	}
	
	public void initMsdk() {
		
	}
	
	/**
	 * Static entry point; like all snake_case methods it needs no instance from the caller and
	 * forwards to the camel-case instance method.
	 */
	public static void on_recv_save_data(String jsonObj) {
		TXMsdkJPManager.GetInstance().onRecvSaveData(jsonObj);
	}
	
	/**
	 * Passes the JSON text to the listener as is; with no listener the data is dropped and nothing
	 * signals that.
	 */
	public void onRecvSaveData(String jsonObj) {
		if (listener != null)
			listener.onRecvSaveData(jsonObj);
	}	

	/**
	 * The four arguments go to the listener in the same order; the int and String ids are not
	 * checked or converted here.
	 */
	public static void tss_set_user_info(int platform, String openId, int worldId, String zoneId) {
		TXMsdkJPManager.GetInstance().tssSetUserInfo(platform, openId, worldId, zoneId);
	}
	
	public void tssSetUserInfo(int platform, String openId, int worldId, String zoneId) {
		if (listener != null) 
			listener.tssSetUserInfo(platform, openId, worldId, zoneId);
	}
	
	public static String domain_to_ip(String domain) {
		return TXMsdkJPManager.GetInstance().domainToIp(domain);
	}
	
	/**
	 * Returns whatever the listener returns; with no listener it returns a new empty String, so a
	 * caller cannot tell "no listener" from a listener that also returned empty.
	 */
	public String domainToIp(String domain) {
		if (listener != null) 
			return listener.domainToIp(domain);
		return new String();
	}
	
	public static String get_login_record() {
		return TXMsdkJPManager.GetInstance().getLoginRecord();
	}
	
	/**
	 * Same fallback as domainToIp: a non-null empty String when no listener is set, never null
	 * from this class itself.
	 */
	public String getLoginRecord() {
		if (listener != null)
			return listener.getLoginRecord();
		return new String();
	}
	
	public static void set_permission(int permission) {
		TXMsdkJPManager.GetInstance().setPermission(permission);
	}
	
	/**
	 * The int is passed on unchanged; its meaning is left to the listener.
	 */
	public void setPermission(int permission) {
		if (listener != null)
			listener.setPermission(permission);
	}
	
	/**
	 * The static method is named login and the instance method Login; only the case differs, and
	 * the call goes to listener.login.
	 */
	public static void login(int platform) {
		TXMsdkJPManager.GetInstance().Login(platform);
	}
	
	public void Login(int platform) {
		if (listener != null)
			listener.login(platform);
	}
	
	public static void login_out() {
		TXMsdkJPManager.GetInstance().loginOut();
	}
	
	/**
	 * A no-op until a listener is set, like every void forwarder.
	 */
	public void loginOut() {
		if (listener != null)
			listener.loginOut();
	}
	
	public static boolean switch_user(boolean isSwitch) {
		return TXMsdkJPManager.GetInstance().switchUser(isSwitch);
	}
	
	/**
	 * Example: switch_user(true) before SetListener returns false; after SetListener it returns
	 * whatever listener.switchUser(true) returns.
	 */
	public boolean switchUser(boolean isSwitch) {
		if (listener != null) {
			return listener.switchUser(isSwitch);
		}
		return false;
	}
	
	public static void refresh_wx_token() {
		TXMsdkJPManager.GetInstance().refreshWXToken();
	}
	
	/**
	 * Forwards a refresh request only; any result has to come back by another path, since this
	 * method returns nothing.
	 */
	public void refreshWXToken() {
		if (listener != null) {
			listener.refreshWXToken();
		}
	}
	
	public static String get_appId_info() {
		return TXMsdkJPManager.GetInstance().getAppIdInfo();
	}
	
	/**
	 * The null test is written the other way round from domainToIp, but the result is the same: an
	 * empty String when no listener is set, otherwise the listener's value.
	 */
	public String getAppIdInfo() {
		if (listener == null) 
			return new String();
		return listener.getAppIdInfo();
	}
	
	public static boolean is_platform_installed(int platform) {
		return TXMsdkJPManager.GetInstance().isPlatformInstalled(platform);
	}
	
	/**
	 * Returns false when no listener is set, so "not installed" and "no listener yet" look the
	 * same to the caller.
	 */
	public boolean isPlatformInstalled(int platform) {
		if (listener == null) 
			return false;
		return listener.isPlatformInstalled(platform);
	}
	
	public static void set_prop_unit(String unitstr) {
		TXMsdkJPManager.GetInstance().setPropUnit(unitstr);
	}
	
	/**
	 * The unit string is passed on unparsed.
	 */
	public void setPropUnit(String unitstr) {
		if (listener != null) 
			listener.setPropUnit(unitstr);
	}
	
	public static void query_qq_game_friends_info() {
		TXMsdkJPManager.GetInstance().QueryQQGameFriendsInfo();
	}
	
	/**
	 * The request goes out with no arguments; this class exposes no return path for its result.
	 */
	public void QueryQQGameFriendsInfo() {
		if (listener != null)
			listener.QueryQQGameFriendsInfo();
	}
	
	public static void query_wx_game_friends_info() {
		TXMsdkJPManager.GetInstance().QueryWXGameFriendsInfo();
	}
	
	public void QueryWXGameFriendsInfo() {
		if (listener != null)
			listener.QueryWXGameFriendsInfo();
	}
	
	public static void send_to_weixin(String title, String desc, String dir, String path, String tag) {
		TXMsdkJPManager.GetInstance().SendToWeixin(title, desc, dir, path, tag);
	}
	
	/**
	 * The five strings go to the listener in the same order; the instance method keeps the static
	 * method's argument order.
	 */
	public void SendToWeixin(String title, String desc, String dir, String path, String tag) {
		if (listener != null)
			listener.SendToWeixin(title, desc, dir, path, tag);
	}
	
	public static void send_to_weixin_with_url(int type, String title, String desc, 
			String dir, String path, String tag, String url) {
		// The int type comes first here but not in SendToWeixin; argument order has to be kept as
		// written when calling.
		TXMsdkJPManager.GetInstance().SendToWeixinWithUrl(type, title, desc, dir, path, tag, url);
	}
	
	public void SendToWeixinWithUrl(int type, String title, String desc,
			String dir, String path, String tag, String url){
		if (listener != null)
			listener.SendToWeixinWithUrl(type, title, desc, dir, path, tag, url);
	}
	
	public static void send_to_weixin_with_photo(int type, String dir, String path) {
		TXMsdkJPManager.GetInstance().SendToWeixinWithPhoto(type, dir, path);
	}
	
	/**
	 * Forwards the photo share request; dir and path are passed as given, with no file check here.
	 */
	public void SendToWeixinWithPhoto(int type, String dir, String path) {
		if (listener != null)
			listener.SendToWeixinWithPhoto(type, dir, path);
	}

	public static void send_to_weixin_with_photo_ex(int type, String dir, String path, String original, String tag) {
		// The instance method's name has a lower-case w in "with"; it is called by that exact name
		// on both this class and the listener.
		TXMsdkJPManager.GetInstance().SendToWeixinwithPhotoEx(type, dir, path, original, tag);
	}
	
	public void SendToWeixinwithPhotoEx(int type, String dir, String path,
			String original, String tag) {
		if (listener != null)
			listener.SendToWeixinwithPhotoEx(type, dir, path, original, tag);
	}
	
	public static void send_to_qq(int type, String path, String title, String summary, String url){
		TXMsdkJPManager.GetInstance().SendToQQ(type, path, title, summary, url);
	}
	
	/**
	 * The path, title, summary and url strings go to the listener in the order received.
	 */
	public void SendToQQ(int type, String path, String title, String summary, String url){
		if (listener != null)
			listener.SendToQQ(type, path, title, summary, url);
	}
	
	/**
	 * The path argument arrives in the instance method as the parameter named url and goes to the
	 * listener in that position.
	 */
	public static void send_to_qq_with_photo(int type, String path) {
		TXMsdkJPManager.GetInstance().sendToQQWithphoto(type, path);
	}
	
	public void sendToQQWithphoto(int type, String url){
		if (listener != null)
			listener.sendToQQWithphoto(type, url);
	}
	
	public static void send_to_qq_game_friend(int type, String openId, String dir, String title, String desc, 
			String well_url, String img_url, String tag) {
		// All eight arguments go to the listener unchanged, well_url and img_url included.
		TXMsdkJPManager.GetInstance().SendToQQGameFriend(type, openId, dir, title, desc, well_url, img_url, tag);
	}
	
	public void SendToQQGameFriend(int type, String openId, String dir, String title, String desc, 
			String well_url, String img_url, String tag) {
		if (listener != null)
			listener.SendToQQGameFriend(type, openId, dir, title, desc, well_url, img_url, tag);
	}
	
	public static void send_to_wx_game_friend(String openId, String title, String content, String href, String description, String thumb) {
		TXMsdkJPManager.GetInstance().SendToWXGameFriend(openId, title, content, href, description, thumb);
	}
	
	/**
	 * Unlike SendToQQGameFriend, this takes no int type; openId comes first.
	 */
	public void SendToWXGameFriend(String openId, String title, String content, String href,
			String description, String thumb) {
		if (listener != null)
			listener.SendToWXGameFriend(openId, title, content, href, description, thumb);
	}
	
	public static void open_wx_deep_link(String url) {
		TXMsdkJPManager.GetInstance().OpenWeiXinDeeplink(url);
	}
	
	/**
	 * The static name open_wx_deep_link maps to OpenWeiXinDeeplink; the url is passed as given.
	 */
	public void OpenWeiXinDeeplink(String url) {
		if (listener != null)
			listener.OpenWeiXinDeeplink(url);
	}
	
	public static void feed_back(String msg) {
		TXMsdkJPManager.GetInstance().Feedback(msg);
	}
	
	/**
	 * The message text goes to the listener unchanged, including null.
	 */
	public void Feedback(String msg) {
		if (listener != null)
			listener.Feedback(msg);
	}
	
	public static void query_qq_my_info() {
		TXMsdkJPManager.GetInstance().QueryQQMyInfo();
	}
	
	/**
	 * Takes no input; the listener decides which account to query.
	 */
	public void QueryQQMyInfo() {
		if (listener != null)
			listener.QueryQQMyInfo();
	}
	
	public static void query_wx_my_info() {
		TXMsdkJPManager.GetInstance().QueryWXMyInfo();
	}
	
	public void QueryWXMyInfo() {
		if (listener != null)
			listener.QueryWXMyInfo();
	}
	
	public static void open_url(String url) {
		TXMsdkJPManager.GetInstance().WGOpenUrl(url);
	}
	
	/**
	 * The static open_url maps to WGOpenUrl; no check of the url is made here.
	 */
	public void WGOpenUrl(String url) {
		if (listener != null)
			listener.WGOpenUrl(url);
	}
	
	public static void show_notice(int logic_id, String url) {
		TXMsdkJPManager.GetInstance().WGShowNotice(logic_id, url);
	}
	
	/**
	 * logic_id and url go to the listener in that order.
	 */
	public void WGShowNotice(int logic_id, String url) {
		if (listener != null)
			listener.WGShowNotice(logic_id, url);
	}
	
	public static void hide_scroll_notice() {
		TXMsdkJPManager.GetInstance().WGHideScrollNotice();
	}
	
	/**
	 * Braced like the later forwarders, but the behaviour is the same: no listener, no call.
	 */
	public void WGHideScrollNotice() {
		if (listener != null) {
			listener.WGHideScrollNotice();
		}
	}
	
	public static String get_notice_data(int type, String channel) {
		return TXMsdkJPManager.GetInstance().WGGetNoticeData(type, channel);
	}
	
	/**
	 * Returns the listener's notice data, or a new empty String when no listener is set.
	 */
	public String WGGetNoticeData(int type, String channel) {
		if (listener != null) {
			return listener.WGGetNoticeData(type, channel);
		}
		return new String();
	}
	
	public static void bind_qq_group(String openId, String openKey, String pf, String pf_key) {
		TXMsdkJPManager.GetInstance().WGBindQQGroup(openId, openKey, pf, pf_key);
	}
	
	/**
	 * The four credential strings go to the listener in the order received; nothing is kept in
	 * this class.
	 */
	public void WGBindQQGroup(String openId, String openKey, String pf, String pf_key) {
		if (listener != null) {
			listener.WGBindQQGroup(openId, openKey, pf, pf_key);
		}
	}
	
	public static void query_qq_group_info(String openId, String open_key) {
		TXMsdkJPManager.GetInstance().WGQueryQQGroupInfo(openId, open_key);
	}
	
	/**
	 * Like the other group requests, the answer is expected back through OnQueryGroupInfoNotify
	 * and not as a return value.
	 */
	public void WGQueryQQGroupInfo(String openId, String open_key) {
		if (listener != null) {
			listener.WGQueryQQGroupInfo(openId, open_key);
		}
	}
	
	public static void query_qq_group_key(String group) {
		TXMsdkJPManager.GetInstance().WGQueryQQGroupKey(group);
	}
	
	/**
	 * The group string is passed on unchanged.
	 */
	public void WGQueryQQGroupKey(String group) {
		if (listener != null) {
			listener.WGQueryQQGroupKey(group);
		}
	}
	
	public static void join_qq_group(String root_folder) {
		TXMsdkJPManager.GetInstance().WGJoinQQGroup(root_folder);
	}
	
	/**
	 * The parameter name root_folder is used as it stands; the value goes to the listener
	 * unchanged.
	 */
	public void WGJoinQQGroup(String root_folder) {
		if (listener != null) {
			listener.WGJoinQQGroup(root_folder);
		}
	}
	
	public static void unbind_qq_group(String root_folder_key, String group_id) {
		TXMsdkJPManager.GetInstance().WGUnbindQQGroup(root_folder_key, group_id);
	}
	
	/**
	 * Argument order is root_folder_key, then group_id, as the listener receives them.
	 */
	public void WGUnbindQQGroup(String root_folder_key, String group_id) {
		if (listener != null) {
			listener.WGUnbindQQGroup(root_folder_key, group_id);
		}
	}
	
	public static void create_wx_group(String openId, String access_token, String desc) {
		TXMsdkJPManager.GetInstance().WGCreateWXGroup(openId, access_token, desc);
	}
	
	/**
	 * The result of this request has its own outward path, OnCreateWXGroupNotify.
	 */
	public void WGCreateWXGroup(String openId, String access_token, String desc) {
		if (listener != null) {
			listener.WGCreateWXGroup(openId, access_token, desc);
		}
	}
	
	public static void join_wx_group(String openId, String access_token) {
		TXMsdkJPManager.GetInstance().WGJoinWXGroup(openId, access_token);
	}
	
	/**
	 * The matching result path is OnJoinWXGroupNotify.
	 */
	public void WGJoinWXGroup(String openId, String access_token) {
		if (listener != null) {
			listener.WGJoinWXGroup(openId, access_token);
		}
	}
	
	public static void query_wx_group_info(String token, String access_token) {
		TXMsdkJPManager.GetInstance().WGQueryWXGroupInfo(token, access_token);
	}
	
	/**
	 * The token and access_token strings go to the listener unchanged.
	 */
	public void WGQueryWXGroupInfo(String token, String access_token) {
		if (listener != null) {
			listener.WGQueryWXGroupInfo(token, access_token);
		}
	}
	
	public static void send_to_wx_group(int type, int snedto, String token, String token_ticket, 
			String title, String desc, String callback, String msg_ext, String url) {
		// All nine arguments, snedto included, go to the instance method and then the listener in
		// the same order.
		TXMsdkJPManager.GetInstance().WGSendToWXGroup(type, snedto, token, token_ticket, title, desc, 
				callback, msg_ext, url);
	}
	
	public void WGSendToWXGroup(int type, int snedto, String token, String token_ticket, 
			String title, String desc, String callback, String msg_ext, String url) {
		if (listener != null) {
			listener.WGSendToWXGroup(type, snedto, token, token_ticket, title, desc, 
					callback, msg_ext, url);
		}
	}
	
	/**
	 * Static entry point for the ten-argument overload; saveValue and isCanChange are what set it
	 * apart from launch_save_currency_view.
	 */
	public static void launch_save_currency_view_ex(String userId, String userKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey, String acctType, String saveValue,
			boolean isCanChange) {
		
		// Java picks the overload by argument list, so this ten-argument call reaches the first
		// LaunchSaveCurrencyView below.
		TXMsdkJPManager.GetInstance().LaunchSaveCurrencyView(userId, userKey, sessionId, sessionType, 
				zoneId, pf, pfKey, acctType, saveValue, isCanChange);
	}
	
	public void LaunchSaveCurrencyView(String userId, String userKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey, String acctType, String saveValue,
			boolean isCanChange){
		if (listener != null) {
			listener.LaunchSaveCurrencyView(userId, userKey, sessionId, sessionType, zoneId, pf, 
					pfKey, acctType, saveValue, isCanChange);
		}
	}
	
	public static void launch_save_currency_view(String userId, String userKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey, String acctType) {
		// These eight arguments select the shorter LaunchSaveCurrencyView overload, and the
		// listener then receives an eight-argument call.
		TXMsdkJPManager.GetInstance().LaunchSaveCurrencyView(userId, userKey, sessionId, sessionType,
				zoneId, pf, pfKey, acctType);
	}
	
	public void LaunchSaveCurrencyView(String userId, String userKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey, String acctType){
		if (listener != null) {
			listener.LaunchSaveCurrencyView(userId, userKey, sessionId, sessionType, zoneId, 
					pf, pfKey, acctType);
		}
	}
	
	public static void launch_mp_save_currency_view(String openId, String openKey, String openKey_tk,
			String zoneId, String offerId, String key_tk, String acctType, String saveValue,
			String payChannel, String environment, String x5Platform, String param, String params) {
		// Thirteen strings go through in a fixed order; swapping any two of the same type would
		// still compile, so the order has to be checked by hand.
		TXMsdkJPManager.GetInstance().LaunchMPSaveCurrencyView(openId, openKey, openKey_tk, zoneId, 
				offerId, key_tk, acctType, saveValue, payChannel, environment, x5Platform, param, params);
	}
	
	public void LaunchMPSaveCurrencyView(String openId, String openKey, String openKey_tk,
			String zoneId, String offerId, String key_tk, String acctType, String saveValue,
			String payChannel, String environment, String x5Platform, String param, String params){
		if (listener != null) {
			listener.LaunchMPSaveCurrencyView(openId, openKey, openKey_tk, zoneId, offerId, 
					key_tk, acctType, saveValue, payChannel, environment, x5Platform, param, params);
		}
	}
	
	public static void launch_save_goods_view(String openId, String openKey, String openKey_tk,
			String zoneId, String offerId, String key_tk, String acctType, String zoneName) {
		TXMsdkJPManager.GetInstance().LaunchSaveGoodsView(openId, openKey, openKey_tk, zoneId,
				offerId, key_tk, acctType, zoneName);
	}
	
	/**
	 * Unlike LaunchMPSaveGoodsView, this takes openId and offerId, not userId and pf.
	 */
	public void LaunchSaveGoodsView(String openId, String openKey, String openKey_tk,
			String zoneId, String offerId, String key_tk, String acctType, String zoneName){
		if (listener != null) {
			listener.LaunchSaveGoodsView(openId, openKey, openKey_tk, zoneId, offerId, 
					key_tk, acctType, zoneName);
		}
	}
	
	public static void launch_mp_save_goods_view(String userId, String userKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey, String tokenUrl,
			String payChannel, String discountType, String discountUrl, String extras) {
		TXMsdkJPManager.GetInstance().LaunchMPSaveGoodsView(userId, userKey, sessionId, sessionType,
				zoneId, pf, pfKey, tokenUrl, payChannel, discountType, discountUrl, extras);
	}
	
	public void LaunchMPSaveGoodsView(String userId, String userKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey, String tokenUrl,
			String payChannel, String discountType, String discountUrl, String extras){
		if (listener != null) {
			listener.LaunchMPSaveGoodsView(userId, userKey, sessionId, sessionType, zoneId, 
					pf, pfKey, tokenUrl, payChannel, discountType, discountUrl, extras);
		}
	}
	
	public static void launch_save_goods_view_without_token(String openId, String openKey, String openKey_tk,
			String zoneId, String offerId, String key_tk, String acctType, String goodId, 
			String goodNum, boolean isCanChange, String persistentgoodUrl) {
		// isCanChange is the only non-String argument and sits tenth, just before
		// persistentgoodUrl.
		TXMsdkJPManager.GetInstance().LaunchSaveGoodsViewWithoutToken(openId, openKey, openKey_tk,
				zoneId, offerId, key_tk, acctType, goodId, goodNum, isCanChange, persistentgoodUrl);
	}
	
	public void LaunchSaveGoodsViewWithoutToken(String openId, String openKey, String openKey_tk,
			String zoneId, String offerId, String key_tk, String acctType, String goodId, 
			String goodNum, boolean isCanChange, String persistentgoodUrl){
		if (listener != null) {
			listener.LaunchSaveGoodsViewWithoutToken(openId, openKey, openKey_tk, zoneId, offerId, 
					key_tk, acctType, goodId, goodNum, isCanChange, persistentgoodUrl);
		}
	}
	
	/**
	 * First of two static overloads with this name; its fifteen arguments, including int
	 * serviceType and boolean autoPay, pick the fifteen-argument LaunchOpenServiceView.
	 */
	public static void launch_open_service_view(String openId, String openKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String serviceCode, String serviceName, 
			boolean isCanChange, String remark, int serviceType, boolean autoPay,
			String saveValue, String reserv) {
		TXMsdkJPManager.GetInstance().LaunchOpenServiceView(openId, openKey, sessionId, sessionType,
				zoneId, pf, pfKey, serviceCode, serviceName, isCanChange, remark,
				serviceType, autoPay, saveValue, reserv);
	}
	
	public void LaunchOpenServiceView(String openId, String openKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String serviceCode, String serviceName,
			boolean isCanChange, String remark, int serviceType, boolean autoPay,
			String saveValue, String reserv){
		if (listener != null) {
			listener.LaunchOpenServiceView(openId, openKey, sessionId, sessionType, zoneId, pf,
					pfKey, serviceCode, serviceName, isCanChange, remark, serviceType,
					autoPay, saveValue, reserv);
		}
	}
	
	/**
	 * The second overload takes thirteen arguments with openNum and productId, so Java resolves it
	 * to the thirteen-argument instance method.
	 */
	public static void launch_open_service_view(String userId, String userKey, String sessionId, String sessionType, 
			String zoneId, String pf, String pfKey, String serviceCode, String serviceName, String openNum,
			String productId, boolean isCanChange, String remark) {
		TXMsdkJPManager.GetInstance().LaunchOpenServiceView(userId, userKey, sessionId, sessionType, zoneId, pf,
				pfKey, serviceCode, serviceName, openNum, productId, isCanChange, remark);
	}
	
	public void LaunchOpenServiceView(String userId, String userKey, String sessionId, String sessionType, 
			String zoneId, String pf, String pfKey, String serviceCode, String serviceName, String openNum,
			String productId, boolean isCanChange, String remark){
		if (listener != null) {
			listener.LaunchOpenServiceView(userId, userKey, sessionId, sessionType, zoneId, pf,
					pfKey, serviceCode, serviceName, openNum, productId, isCanChange, remark);
		}
	}
	
	public static void xg_register(String account) {
		TXMsdkJPManager.GetInstance().XGRegister(account);
	}
	
	/**
	 * The account string goes to the listener unchanged; nothing here records whether registration
	 * happened.
	 */
	public void XGRegister(String account) {
		if (listener != null) {
			listener.XGRegister(account);
		}
	}
	
	public static void xg_set_tag(String tag) {
		TXMsdkJPManager.GetInstance().XGSetTag(tag);
	}
	
	/**
	 * XGSetTag and XGDeleteTag take the same single string and differ only in which listener
	 * method they call.
	 */
	public void XGSetTag(String tag) {
		if (listener != null) {
			listener.XGSetTag(tag);
		}
	}

	public static void xg_delete_tag(String tag) {
		TXMsdkJPManager.GetInstance().XGDeleteTag(tag);
	}
	
	public void XGDeleteTag(String tag) {
		if (listener != null) {
			listener.XGDeleteTag(tag);
		}
	}
	
	public static String get_xg_token() {
		return TXMsdkJPManager.GetInstance().getXGToken();
	}
	
	/**
	 * Returns the listener's token, or a new empty String when no listener is set, so an empty
	 * result may just mean SetListener has not run yet.
	 */
	public String getXGToken() {
		if (listener != null) {
			return listener.getXGToken();
		}
		return new String();
	}
}
