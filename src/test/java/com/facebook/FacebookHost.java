package com.facebook;

import android.content.Intent;

import com.facebook.model.GraphObject;

import java.util.Date;

import org.json.JSONObject;

/** Plays Facebook's side for the tests: its login screen's answer and its Graph API's. */
public class FacebookHost {

	/** What Facebook's login screen answers when the player logs in and is given token. */
	public static Intent loginAnswer(Intent loginScreen, String token) {
		AuthorizationClient.AuthorizationRequest request = null;
		for (String key : loginScreen.getExtras().keySet()) {
			if (loginScreen.getExtras().get(key) instanceof AuthorizationClient.AuthorizationRequest) {
				request = (AuthorizationClient.AuthorizationRequest) loginScreen.getExtras().get(key);
			}
		}
		AccessToken accessToken = AccessToken.createFromExistingAccessToken(token, new Date(System.currentTimeMillis() + 3600000L),
				new Date(), AccessTokenSource.WEB_VIEW, request.getPermissions());
		return new Intent().putExtra(LoginActivity.RESULT_KEY, AuthorizationClient.Result.createTokenResult(request, accessToken));
	}

	/** The Graph API answers request with graph. */
	public static void answer(Request request, JSONObject graph) {
		request.getCallback().onCompleted(new Response(request, null, graph.toString(), GraphObject.Factory.create(graph), false));
	}

	/** The Graph API refuses request with message, and gives no graph. */
	public static void fail(Request request, String message) {
		request.getCallback().onCompleted(new Response(request, null, new FacebookRequestError(400, "GraphMethodException", message)));
	}
}
