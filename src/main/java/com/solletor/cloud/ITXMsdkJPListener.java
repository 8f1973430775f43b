/*
 * Declares a larger set of the same kinds of calls as ITXMsdkHLListener, adding more purchase and
 * subscription screens, notices, QQ and Weixin group handling, and URL or deeplink opening. Most
 * calls return void. Only domainToIp, getXGToken, switchUser, getAppIdInfo, getLoginRecord,
 * isPlatformInstalled and WGGetNoticeData return a value.
 */
package com.solletor.cloud;

public interface ITXMsdkJPListener
{
	void initMsdk();
	void login( int nPlatform );//QQ/wx
	void loginOut();
	void refreshWXToken();
	void setPermission( int nPermission );

	void QueryQQMyInfo();
	void QueryQQGameFriendsInfo();
	void QueryWXMyInfo();
	void QueryWXGameFriendsInfo();

	void SendToQQ( int nType, String strTitle, String strDesc, String strMediaTagName, String strImageData );
	void SendToQQGameFriend( int nType, String strTitle, String strDesc, String strMediaTagName, String strImageUrl, String strMidasParam, String strPlatformName, String strPlatformGroup );
	void SendToWeixin( String strTitle , String strDesc , String strUrl ,String strImageData ,String strExtInfo );
	void SendToWeixinWithPhoto( int nType, String strLocalPathImage , String strExtInfo );
	void SendToWeixinWithUrl( int nType,String strTitle , String strDesc , String strMediaTagName, String strImageData, String strExtInfo, String strOpenId );
	void SendToWeixinwithPhotoEx( int nType, String strTitle , String strDesc , String strMediaTagName, String strImagePath );
	void sendToQQWithphoto( int nType , String strImagePath );

	/**
	 * Here strCurrencyType comes before strPrice, the reverse of MPSaveGoods in ITXMsdkHLListener,
	 * and there is no extra URL parameter.
	 */
	void LaunchMPSaveGoodsView(String strPlatform ,String strOpenId,
			String strAccessToken, String strPayToken,
			String strPf, String strPfKey,  String strZoneId,
			String strGoodsId, String strGoodsName, String strNum,
			String strCurrencyType , String strPrice);

	void LaunchMPSaveCurrencyView(String strPlatform ,String strOpenId,
			String strAccessToken, String strPayToken,
			String strPf, String strPfKey,  String strZoneId,
			String strAmount, String strPrice, String strCurrencyType,
			String strGoodsName, String strGoodsDesc,
			String strExtraInfo);

	void LaunchSaveGoodsViewWithoutToken(String strPlatform ,String strOpenId,
			String strAccessToken, String strPayToken,
			String strPf, String strPfKey,  String strZoneId,
			String strGoodsId, String strPrice,
			boolean bShowNum, String strCurrencyType );


	void LaunchSaveGoodsView(String strPlatform ,String strOpenId,
    		String strAccessToken, String strPayToken, 
    		String strPf, String strPfKey,  
    		String strZoneId,
    		String strGoodsId );
	
	/**
	 * This overload ends at strNum, while the next one adds strPrice and bShowNum; Java picks
	 * between them by argument count.
	 */
	void LaunchSaveCurrencyView(String strPlatform ,String strOpenId,
	  		String strAccessToken, String strPayToken, 
	  		String strPf, String strPfKey, 
	  		String strZoneId, String strNum);
	
	void LaunchSaveCurrencyView(String strPlatform ,String strOpenId,
	  		String strAccessToken, String strPayToken, 
	  		String strPf, String strPfKey, 
	  		String strZoneId, String strNum ,
	  		String strPrice, boolean bShowNum );

	/**
	 * The two overloads order their parameters differently. This one puts strProductId and
	 * strRemark before bAutoPay; the next puts bAutoPay first and strProductId near the end, so
	 * check which overload a call binds to before reordering arguments.
	 */
	void LaunchOpenServiceView(String strPlatform ,String strOpenId,
			String strAccessToken, String strPayToken,
			String strPf, String strPfKey,  String strZoneId,
			String strServiceCode, String strServiceName,
			String strProductId, String strRemark,
			boolean bAutoPay, String strExtraInfo );

	void LaunchOpenServiceView(String strPlatform ,String strOpenId,
			String strAccessToken, String strPayToken,
			String strPf, String strPfKey,  String strZoneId,
			String strServiceCode, String strServiceName,
			boolean bAutoPay, String strRemark, int nServiceType,
			boolean bShowNum, String strProductId, String strExtraInfo );
	
	/**
	 * This is one of the few synchronous calls: the answer is the returned String.
	 */
	String domainToIp( String strDomain );


	void tssSetUserInfo( int nID,String strName, int nZoneID, String strGameID );

	void SendToWXGameFriend( String strOpenId, String strTitle,
			String strDesc, String strMediaTagName, String strThumbUrl,
			String strExtInfo );

	void Feedback( String strDes );

	void XGRegister( String strUserId);
	void XGSetTag( String strTag );
	void XGDeleteTag( String strTag	);

    void setPropUnit(String unit);

    String getXGToken();

    boolean switchUser(boolean bFlag);

    String getAppIdInfo();
	String getLoginRecord();

	void onRecvSaveData(String strData);

	boolean isPlatformInstalled(int iType);
	/**
	 * Returns notice data, while WGShowNotice takes the same nType and strKey pair and returns
	 * nothing.
	 */
	String WGGetNoticeData(int nType, String strKey);
	void WGShowNotice(int nType, String strKey);
	void WGHideScrollNotice();
	/**
	 * WGQueryQQGroupKey and WGJoinQQGroup take only a group id. WGBindQQGroup adds strGroupKey,
	 * nonce key and signature. The remaining group calls pair an id or name with strNonceKey.
	 */
	void WGQueryQQGroupKey(String strGroupId);
    void WGBindQQGroup(String strGroupId, String strGroupKey, String strNonceKey, String strSign);
    void WGQueryQQGroupInfo(String strGroupId, String strNonceKey);
    void WGUnbindQQGroup(String strGroupId, String strNonceKey);
    void WGCreateWXGroup(String strGroupName, String strNonceKey, String strSign);
    void WGQueryWXGroupInfo(String strGroupId, String strNonceKey);
    void WGJoinWXGroup(String strGroupId, String strNonceKey);
    void WGJoinQQGroup(String strGroupId);
    /**
     * Takes nPlatform, whereas the other group calls are split into QQ and Weixin methods by name.
     */
    void WGSendToWXGroup( int nPlatform, int nType,
    		String strTitle, String strDesc,
    		String strTargetUrl, String strImageUrl,
    		String strGroupId, String strNonceKey,
    		String strSign );
    void WGOpenUrl(String strUrl);
    void OpenWeiXinDeeplink(String strDeeplink);
}
