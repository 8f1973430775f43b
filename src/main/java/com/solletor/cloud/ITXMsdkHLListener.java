/*
 * Declares the calls game code makes into a platform bridge: login and logout by platform number,
 * token refresh, profile and friend queries, sharing, purchase screens, Xinge push registration
 * and tags, and feedback. Nearly every call returns void, so its outcome reaches the caller some
 * other way than a return value. Only getXGToken, getAppIdInfo and getLoginRecord hand data back
 * directly.
 */
package com.solletor.cloud;

public interface ITXMsdkHLListener {

	void	initMsdk();
	void	login( int nPlatform );//QQ/wx
	void	loginOut();
	void	refreshWXToken();
	void	setQQPermission( int nPermission );
	void	QueryQQMyInfo();
	void	QueryQQGameFriendsInfo();
	void	QueryWXMyInfo();
	void	QueryWXGameFriendsInfo();
	
	void	SendToQQ(int nType, String strTitle, String strDesc, String strMediaTagName, String strImageData);
	void	SendToQQGameFriend(int nType, String strTitle, String strDesc, String strMediaTagName, String strImageUrl, 
								String strMidasParam, String strPlatformName, String strPlatformGroup);
	
	void	SendToWeixinwithPhotoEx(int nType, String strTitle, String strDesc, String strMediaTagName,String strImagePath);
	void	sendToQQWithphoto(int nType, String strImagePath);
	/**
	 * Counts, prices and zone ids are strings here and in the other purchase calls, so the caller
	 * formats the numbers and an implementation must parse them.
	 */
	void SaveGoods(String strPlatform ,String strOpenId,
    		String strAccessToken, String strPayToken, 
    		String strPf, String strPfKey,
    		String strZoneId,
    		String strGoodsId, String strNum, String strPrice );
	/**
	 * The first nine parameters match SaveGameCoinsWithoutNum in order; this version only adds the
	 * bShowNum flag and strAppExistedData.
	 */
	void SaveGameCoinsWithNum(String strPlatform ,String strOpenId,
	  		String strAccessToken, String strPayToken, 
	  		String strPf, String strPfKey,
	  		String strZoneId, String strNum ,
	  		String strPrice,
	  		boolean bShowNum, String strAppExistedData ); 
	void SaveGameCoinsWithoutNum(String strPlatform ,String strOpenId,
	  		String strAccessToken, String strPayToken, 
	  		String strPf, String strPfKey,
	  		String strZoneId, String strNum ,
	  		String strPrice ); 

	//MP:
    void	MPSaveGoods(String strPlatform , String strOpenId,
      		String strAccessToken, String strPayToken,
      		String strPf, String strPfKey,   String strZoneId,
      		String strGoodsId, String strGoodsName, String strNum, 
	  		String strPrice, String strCurrencyType ,String strExtraUrl);
    /**
     * Unlike MPSaveGoods, this takes an amount instead of a goods id and count, and puts
     * strGoodsId after strCurrencyType, so arguments cannot be copied across by position.
     */
    void	MPSaveGameCoins(String strPlatform , String strOpenId,
	  		String strAccessToken, String strPayToken,
	  		String strPf, String strPfKey,  String strZoneId,
	  		String strAmount, String strPrice, String strCurrencyType,
	  		String strGoodsId, String strGoodsName, String strGoodsDesc, 
      		String strOfferId);
    
    /*************************************************************************/
    /*					Xinge                                            	*/
    /*************************************************************************/
    void	XGRegister( String strUserId);
	void	XGSetTag( String strTag );
	void	XGDeleteTag( String strTag	);
	/**
	 * Returns the push token synchronously, unlike the void register and tag calls.
	 */
	String	getXGToken();

	void WGSendToWXGameFriend( String strOpenId, String strTitle,
			String strDesc, String strMediaTagName, String strThumbUrl,
			String strExtInfo );

	void Feedback( String strDes );

	void SendToWeixin( String strTitle , String strDesc , String strUrl ,String strImageData ,String strExtInfo );

	void SendToWeixinWithPhoto( int nType, String strLocalPathImage , String strExtInfo );
	
	String getAppIdInfo();
	String getLoginRecord();
	
}
