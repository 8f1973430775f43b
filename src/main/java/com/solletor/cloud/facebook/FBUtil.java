/*
 * Connects a Cocos2d-x game activity to the Session-based Facebook Android SDK for login,
 * semi-automatic login from a cached token, logout, a photo share dialog, a friend picker
 * activity, web dialogs and Graph requests. Each script call stores or captures the name of a
 * script callback. Facebook results come back through SDK callbacks, which post them to FBManager
 * on the GL thread with runOnGLThread, tagged with that name. SDK work that needs the UI thread is
 * posted with runOnUiThread. init must run before any other method, because it sets the static
 * activity and creates the UiLifecycleHelper, and the hosting activity must forward its lifecycle
 * events to the on* methods at the end.
 */
package com.solletor.cloud.facebook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.solletor.cloud.FBManager;
import com.solletor.cloud.IFBListener;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FBUtil implements IFBListener {

	/**
	 * Request code for the friend picker; onActivityResult passes every request code, including
	 * this one, on to uiHelper.
	 */
	private static final int PICK_FRIENDS_ACTIVITY = 1;

	/**
	 * Static, so getCocos2dxActivity returns the activity from the latest init call even to other
	 * classes, and null before init runs.
	 */
	private static Cocos2dxActivity currentActive = null;
	/**
	 * Kept from init so Login and SemiAutoLogin can try to restore a session from it when no
	 * active session exists.
	 */
	private Bundle currentSavedInstanceState = null;

	public static Cocos2dxActivity getCocos2dxActivity() {
		return FBUtil.currentActive;
	}

	private UiLifecycleHelper uiHelper;
	/**
	 * Each *_sign field holds the script callback name from the latest call of its method, and a
	 * newer call overwrites it; dialogCallback and statusCallback read these fields when a result
	 * arrives, not when the request is made.
	 */
	private String _on_login_sign;
	private String _on_logout_sign;
	private String _on_semi_auto_login_sign;
	private String _share_dialog_with_photo_sign;
	private String _show_with_webdialog_sign;
	private String _start_with_graph_sign;
	private Request request;
	private WebDialog.Builder builder;

	/**
	 * Selects which login sign statusCallback reports under; Login sets it false and SemiAutoLogin
	 * sets it true.
	 */
	private Boolean isSemiAutoLogin = true;

	public boolean init(Cocos2dxActivity cocos2dxActivity, Bundle savedInstanceState) {
		currentActive = cocos2dxActivity;
		currentSavedInstanceState = savedInstanceState;
		// Passing statusCallback here makes the helper's session changes arrive in statusCallback
		// too.
		uiHelper = new UiLifecycleHelper(this.currentActive, statusCallback);
		uiHelper.onCreate(savedInstanceState);
		return true;
	}

	/**
	 * Runs on every session state change, and only the first matching branch reports. A pending
	 * logout with a session that is not open gives a logout response. Otherwise, an open session
	 * with the current login sign set gives a login response. Otherwise, the CLOSED_LOGIN_FAILED
	 * state gives a failed login. _on_logout_sign stays set until Login clears it, so while it is
	 * set, any change to a session that is not open reports as a logout.
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {

		public void call(Session session, SessionState state,
				Exception exception) {
			if (session.isOpened()) {
				Log.e("FB", "isOpened");
			}
			if (session.isClosed()) {
				Log.e("FB", "isClosed");
			}
			if (exception != null) {
				Log.e("FB", "FB Cancel");
			}

			if (_on_logout_sign != null && !session.isOpened()) {
				currentActive.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						FBManager.GetInstance().OnLogoutResponse(_on_logout_sign);
					}
				});
			} else if ((isSemiAutoLogin ? _on_semi_auto_login_sign : _on_login_sign) != null && session.isOpened()) {

				Thread currentThread = Thread.currentThread();
				Log.e("FB", "1 thread id: " + currentThread.getId());

				currentActive.runOnGLThread(new Runnable() {
					@Override
					public void run() {

						Thread currentThread = Thread.currentThread();
						Log.e("FB", "2 thread id: " + currentThread.getId());

						Log.e("FB", "login 1");
						// Reports the open flag and token as they are when the GL thread runs
						// this, plus the exception message or an empty string.
						FBManager.GetInstance().OnLoginRespose(
								isSemiAutoLogin ? _on_semi_auto_login_sign
										: _on_login_sign, session.isOpened(),
								session.getAccessToken(),
								(exception != null) ? exception.getMessage()
										: new String());
						Log.e("FB", "login 2");
					}
				});

			} else if (state.name().equalsIgnoreCase("CLOSED_LOGIN_FAILED")) {

				Thread currentThread = Thread.currentThread();
				Log.e("FB", "5 thread id: " + currentThread.getId());

				currentActive.runOnGLThread(new Runnable() {
					@Override
					public void run() {

						Thread currentThread = Thread.currentThread();
						Log.e("FB", "6 thread id: " + currentThread.getId());

						// Reports failure under the current login sign, together with whatever
						// token the closed session still holds.
						FBManager.GetInstance().OnLoginRespose(isSemiAutoLogin ? _on_semi_auto_login_sign : _on_login_sign, false,
								session.getAccessToken(),
								(exception != null) ? exception.getMessage() : new String());

					}
				});
			}

		}
	};

	/**
	 * Clears any pending logout sign so statusCallback reports login rather than logout. Then, on
	 * the UI thread, it reuses the active session or restores or creates one, and starts opening
	 * it.
	 */
	@Override
	public void Login(final String permissions, final String script_function) {
		Log.e("FB", "**********  Login  **********");
		_on_login_sign = script_function;
		_on_logout_sign = null;
		this.isSemiAutoLogin = false;

		currentActive.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Thread currentThread = Thread.currentThread();
				Log.e("FB", "4 thread id: " + currentThread.getId());

				Session mSession = Session.getActiveSession();
				// Let's see if the session is already open

				if (mSession == null) {
					// Restoring is tried only with saved state; when restoring fails or there is
					// no saved state, a fresh Session is created below.
					if (currentSavedInstanceState != null) {
						mSession = Session.restoreSession(currentActive, null,
								statusCallback, currentSavedInstanceState);
					}
					if (mSession == null) {
						mSession = new Session(currentActive);
					}
					Session.setActiveSession(mSession);
				}

				// Registered directly as well, so state changes reach statusCallback even for a
				// session reused from earlier.
				mSession.addCallback(statusCallback);
				// Only a session that is neither opened nor closed can take an OpenRequest; an
				// opened or closed one goes through openActiveSession with the login UI allowed.
				if (!mSession.isOpened() && !mSession.isClosed()) {

					// Permissions are comma separated and not trimmed, so "a,b" gives two entries
					// and "a, b" gives "a" and " b".
					if (permissions != null && !permissions.isEmpty()) {
						mSession.openForPublish(new Session.OpenRequest(
								currentActive).setCallback(statusCallback)
												.setPermissions(
														Arrays.asList(permissions
																.split(","))));
					} else {
						mSession.openForPublish(new Session.OpenRequest(
								currentActive).setCallback(statusCallback));
					}
					Log.e("FB", "**********  Login  openForRead **********");
				} else {
					Session.openActiveSession(currentActive, true, statusCallback);
					Log.e("FB", "**********  Login  openActiveSession **********");
				}
			}
		});
	}

	/**
	 * Returns true when a silent open has started or the session is already open. A session is
	 * opened here only when none was active and the new or restored one holds a cached token
	 * (CREATED_TOKEN_LOADED); it is opened for read on the UI thread and its result comes through
	 * statusCallback. An already open session is reported right away on the caller's thread. An
	 * existing session that is not open returns false.
	 */
	@Override
	public boolean SemiAutoLogin(String script_function) {

		
		Log.e("FB", "**********  SemiAutoLogin  **********");
		_on_semi_auto_login_sign = script_function;
		this.isSemiAutoLogin = true;
		Session session = Session.getActiveSession();
		if (session == null) {
			if (currentSavedInstanceState != null) {
				session = Session.restoreSession(currentActive, null,
						statusCallback, currentSavedInstanceState);
			}
			if (session == null) {
				session = new Session(currentActive);
			}
			Session.setActiveSession(session);
			final Session tmpSession = session;
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				currentActive.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tmpSession.openForRead(new Session.OpenRequest(
								currentActive).setCallback(statusCallback));
					}
				});
				return true;
			}
		} else if (session.isOpened()) {

			Log.e("FB", "**********  SemiAutoLogin  True **********");
			FBManager.GetInstance().OnLoginRespose(_on_semi_auto_login_sign,
					true, session.getAccessToken(), new String());
			return true;
		}
		Log.e("FB", "**********  SemiAutoLogin  False **********");
		return false;
	}

	/**
	 * Closes the session and clears its cached token; statusCallback then sees the closed session
	 * and sends the logout response. When there is no session, or it is already closed, nothing is
	 * called and no response is sent.
	 */
	@Override
	public void Logout(String script_function) {

		Log.e("FB", "**********  Logout  **********");

		_on_logout_sign = script_function;
		Session mSession = Session.getActiveSession();
		if (mSession != null && !mSession.isClosed()) {
			mSession.closeAndClearTokenInformation();
		}
	}

	/**
	 * Receives results of share dialogs registered with uiHelper.trackPendingDialogCall, which
	 * onActivityResult hands back through uiHelper.
	 */
	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
		@Override
		public void onError(FacebookDialog.PendingCall pendingCall,
				final Exception error, Bundle data) {

			// Copies each extra of the result bundle into JSON, reading it with getString; a key
			// that fails to go in is logged and skipped.
			Set<String> keys = data.keySet();
			final JSONObject jsonObject = new JSONObject();
			for (String key : keys) {
				try {
					jsonObject.put(key, data.getString(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			Log.e("HelloFacebook", String.format("Error: %s", error.toString()));

			currentActive.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// The error message goes as the first argument, so a non-empty string signals
					// failure to the script.
					FBManager.GetInstance().OnShareWithPhotoResponse(
							_share_dialog_with_photo_sign,
							(error != null) ? error.getMessage()
									: new String(), jsonObject.toString());

				}
			});

		}

		@Override
		public void onComplete(FacebookDialog.PendingCall pendingCall,
				Bundle data) {

			Set<String> keys = data.keySet();
			final JSONObject jsonObject = new JSONObject();
			for (String key : keys) {
				try {
					jsonObject.put(key, data.getString(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			Log.e("HelloFacebook", "Success!");

			currentActive.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// An empty error string tells the script that the share succeeded; the bundle
					// extras go along as JSON.
					FBManager.GetInstance().OnShareWithPhotoResponse(
							_share_dialog_with_photo_sign, new String(),
							jsonObject.toString());

				}
			});

		}
	};

	/**
	 * Decodes the image file into a Bitmap and presents a photo share dialog. The pending call is
	 * tracked so its result reaches dialogCallback. It returns false only if building or
	 * presenting throws; true means the dialog was presented, and its outcome comes later.
	 */
	@Override
	public boolean ShareDialogWithPhoto(String path, String script_function) {

		Log.e("FB", "**********  ShareDialogWithPhoto  **********");
		_share_dialog_with_photo_sign = script_function;

		Bitmap image = BitmapFactory
				.decodeFile(path);

		try {
			FacebookDialog shareDialog = new FacebookDialog.PhotoShareDialogBuilder(
					currentActive).addPhotos(Arrays.asList(image)).build();
			uiHelper.trackPendingDialogCall(shareDialog.present());
		} catch (Exception e) {
			Log.e("FB", "ShareDialogWithPhoto fail: " + e);
			return false;
		}

		return true;
	}

	/**
	 * Starts PickFriendsActivity with the title and callback name as extras and always returns
	 * true; the selection is handled by that activity, not here.
	 */
	@Override
	public boolean PickerFriends(String title, String script_function) {

		Intent intent = new Intent(getCocos2dxActivity(),
				PickFriendsActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("script_function", script_function);
		getCocos2dxActivity().startActivityForResult(intent,
				FBUtil.PICK_FRIENDS_ACTIVITY);

		Log.e("FB", "**********  PickerFriends  **********");

		return true;
	}

	/**
	 * Turns a flat JSON object into string parameters, for example {"to":"1","message":"hi"}
	 * becomes two bundle entries. It then builds a web dialog on the active session and shows it
	 * on the UI thread. It returns false if the JSON does not parse or the builder throws; errors
	 * while showing on the UI thread are outside this try.
	 */
	public boolean ShowWithWebDialog(String method, String parms,
			final String script_function) {

		Log.e("FB", "**********  ShowWithWebDialog  **********");
		_show_with_webdialog_sign = script_function;
		try {
			Bundle mFaceBookData = new Bundle();

			if (parms != null && !parms.isEmpty()) {

				JSONObject jsonObject = new JSONObject(parms);
				Iterator<?> keys = jsonObject.keys();

				while (keys.hasNext()) {
					String key = (String) keys.next();
					String value = jsonObject.getString(key);
					mFaceBookData.putString(key, value);
				}
			}
			builder = new WebDialog.Builder(currentActive,
					Session.getActiveSession(), method, mFaceBookData);
			builder.setOnCompleteListener(new WebDialog.OnCompleteListener() {

				@Override
				public void onComplete(Bundle values, FacebookException error) {
					if (error != null) {
						Log.w("facebook", "Web dialog encountered an error.",
								error);
						currentActive.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								// An error always reports false with the error message and an
								// empty result.
								FBManager.GetInstance()
										.OnWebDialogResponse(
												script_function,
												error != null ? false : true,
												"",
												error != null ? error
														.getMessage()
														: new String());

							}
						});
						
					} else {
						Log.i("facebook", "Web dialog complete: " + values);

						currentActive.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								// On success it reports true, but the returned values bundle is
								// only logged, not forwarded.
								FBManager.GetInstance().OnWebDialogResponse(
										script_function,
										error == null, "", new String());

							}
						});

					}

				}
			});
			// Captured so the UI thread shows this call's builder even if a later call replaces
			// the field first.
			final WebDialog.Builder dialogBuilder = builder;

			currentActive.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					dialogBuilder.build().show();

				}
			});

		} catch (Exception e) {
			Log.e("FB", e.getMessage());
			return false;
		}

		return true;

	}

	/**
	 * Builds a Graph request from a path, a method string and flat JSON parameters, then runs it
	 * asynchronously from the UI thread. It returns false only when parms does not parse as JSON;
	 * otherwise true, before any response arrives.
	 */
	@Override
	public boolean StartWithGraph(String graph_path, String http_method,
			String parms, final String script_function) {

		Log.e("FB", "**********  StartWithGraph  **********");


		Thread currentThread = Thread.currentThread();
		Log.e("FB", "3 thread id: " + currentThread.getId());
		
		_start_with_graph_sign = script_function;

		final Bundle mFaceBookData = new Bundle();
		Log.e("FB", "1");

		if (parms != null && !parms.isEmpty()) {
			Log.e("FB", "2");
			try {
				JSONObject jsonObject = new JSONObject(parms);
				Log.e("FB", "3");
				Iterator<?> keys = jsonObject.keys();
				Log.e("FB", "4");
				while (keys.hasNext()) {
					String key = (String) keys.next();
					String value = jsonObject.getString(key);
					mFaceBookData.putString(key, value);
					Log.e("FB", "5");
				}
			} catch (Exception e) {

				Log.e("FB", e.getMessage());
				return false;
			}
		}

		Log.e("FB", "6");

		// The match is exact and lowercase: "post" and "delete" select POST and DELETE, and
		// anything else, such as "POST" or null, stays GET.
		HttpMethod tmpHttpMethod = com.facebook.HttpMethod.GET;

		if ("post".equals(http_method)) {
			tmpHttpMethod = com.facebook.HttpMethod.POST;
		} else if ("delete".equals(http_method)) {
			tmpHttpMethod = com.facebook.HttpMethod.DELETE;
		}
		Log.e("FB", "7");
		request = new Request(Session.getActiveSession(), graph_path,
				mFaceBookData, tmpHttpMethod, new Request.Callback() {
					public void onCompleted(final Response response) {

						Log.e("FB", "11");
						GraphObject graphObject = response.getGraphObject();
						final FacebookRequestError error = response.getError();
						final JSONObject inner = graphObject != null ? graphObject.getInnerJSONObject() : null;

						// A response with neither a graph object nor an error sends nothing to the
						// script.
						if (inner != null || error != null) {
							// With an error, the JSON body is empty and the error message is
							// passed; with a body and no error, the error argument is empty.
							final String innerJsonobject = inner != null ? inner.toString() : new String();
							Log.e("FB", "name:" + script_function);
							Log.e("FB", innerJsonobject);

							currentActive.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									FBManager.GetInstance().OnGraphResponse(
											script_function,
											error != null ? error
													.getErrorMessage()
													: new String(),
											innerJsonobject);

								}
							});

						}

					}
				});
		Log.e("FB", "8");
		// A final copy, so the posted runnable runs this call's request even if a later call
		// replaces the field.
		final Request graphRequest = request;
		currentActive.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e("FB", "9");
				graphRequest.executeAsync();
				Log.e("FB", "10");
			}
		});

		return true;
	}

	/**
	 * Each lifecycle method must be called from the activity's matching callback so uiHelper can
	 * track the session and pending dialogs.
	 */
	public void onResume() {
		uiHelper.onResume();
	}

	public void onSaveInstanceState(Bundle savedState) {
		uiHelper.onSaveInstanceState(savedState);
	}

	/**
	 * dialogCallback is passed here, which is how share dialog results reach it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}

	public void onPause() {
		uiHelper.onPause();
	}

	public void onDestroy() {
		uiHelper.onDestroy();
	}

}
