/*
 * Requests order data from a fixed server address. init stores app settings in static fields
 * shared by all instances. getPayInfo then adds those settings to the caller's JSON, Base64- and
 * URL-encodes the text, and posts it asynchronously through MyHttpClient. The server reply is
 * passed to the listener, or null if building the request throws.
 */
package com.solletor.cloud;

import android.util.Base64;
import android.util.Log;

import java.net.URLEncoder;

import com.solletor.cloud.usercenter.MyHttpClient;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class PayInfo {
    private static String mAppId = null;
    private static byte[] mAppKey = null;
    private static int mPlatformType = 0;
    private static String mPayInfoUrl = "http://business.shop.example/gen_order_id";
    public interface IPayInfoListener {
        void PayInfo(String resultValue);
    }

    /**
     * Kept per instance and overwritten on each call; the async callback reads this field when the
     * reply arrives, so the reply reaches whichever listener was stored most recently.
     */
    private IPayInfoListener mPayInfolistener = null;

    public static void init(String appid, int platformType, byte[] appKey) {
        PayInfo.mAppId = appid;
        PayInfo.mPlatformType = platformType;
        PayInfo.mAppKey = appKey;
    }

    public void getPayInfo(JSONObject data, IPayInfoListener listener) {
        mPayInfolistener = listener;
        try {
            data.put("app_id", mAppId);
            data.put("platform_type", mPlatformType);

            Log.e("NDK_INFO", "getPayInfo data:" + data.toString());

            // Base64.DEFAULT inserts line breaks, and URL-encoding then escapes those breaks along
            // with +, / and =.
            String requestEnCode = Base64.encodeToString(data.toString()
                    .getBytes(), Base64.DEFAULT);

            String strCiphertextText = URLEncoder.encode(requestEnCode);

            MyHttpClient
                    .asyncHttpRequest(
                            mPayInfoUrl,
                            new ByteArrayEntity(strCiphertextText.getBytes()),
                            new MyHttpClient.asyncHttpRequestListener() {
                                @Override
                                public void asyncHttpRequestFinished(
                                        String res) {
                                    Log.e("NDK_INFO", "getPayInfo return:" + res);
                                    mPayInfolistener.PayInfo(res);
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NDK_INFO", "getPayInfo Fail.");
            mPayInfolistener.PayInfo(null);
        }
    }

}
