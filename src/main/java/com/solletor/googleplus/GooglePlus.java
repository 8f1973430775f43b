/*
 * Connects native game code to Google Play Games and Google+ sign-in on Android. Native callers
 * use the static entry points, which forward to a lazily created singleton and post each operation
 * to the UI thread of the Activity stored by init, so init must run first. Login builds a new
 * GoogleApiClient and connects; onConnected reports the player through nativeLoginCallback, while
 * failures go to BaseGameUtils for resolution, whose outcome returns via onActivityResult.
 * Achievement and leaderboard calls do nothing unless the shared client exists and is connected,
 * and achievement loading reports a JSON array through nativeLoadCallback.
 */
package com.solletor.googleplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlus implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
	public static String TAG = "NDK_" + GooglePlus.class.getSimpleName();
	
	/**
	 * Static and shared by every call; each private operation dereferences it, so calls made
	 * before init fail with a NullPointerException.
	 */
	private static Activity mActivity;
	
	/**
	 * Created on the first getInstance call and reused afterwards, so the client and resolving
	 * flag persist across calls.
	 */
	private static GooglePlus googlePlus = null;
    // Request code to use when launching the resolution activity
    private static final int RC_SIGN_IN = 9001;
    // Request code to use when UI
    private static final int RC_UNUSED = 5001;
    // Client used to interact with Google APIs
    private GoogleApiClient mGoogleApiClient = null;

    // Set to true in between calls to startResolutionForResult and onActivityResult
    private boolean mResolvingConnectionFailure = false;
    
    /**
     * Receives 0 with the player id and display name on success, -1 with empty strings when no
     * Person is available, and the activity result code plus one when sign-in resolution is not
     * accepted.
     */
    private native static void nativeLoginCallback(int errCode, String playerID, String playerName);
    
    /**
     * Receives 0 with a JSON array string on success, or -1 with an empty string when the load
     * result is null.
     */
    private native static void nativeLoadCallback(int errCode, String info);

	private GooglePlus() {
	
	}
	
	public static GooglePlus getInstance() {
		if (googlePlus == null) {
			googlePlus = new GooglePlus();
		}
		return googlePlus;
	}
	
    public void init(Activity activity) {
    	Log.d(TAG, "init");
    	mActivity = activity;
    }
    
    public static void login() {
    	Log.d(TAG, "login");
    	getInstance()._login();
    }
    
    /*********************************************
    login
    *********************************************/
    
    private void _login() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A repeated login drops the previous client before replacing it, so only the
				// newest client's callbacks drive the login flow.
				if (mGoogleApiClient != null) {
					mGoogleApiClient.disconnect();
				}
				// Both the Plus and Games APIs and scopes are requested because onConnected reads
				// the current Person as well as the Games player.
				mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
						.addConnectionCallbacks(GooglePlus.this)
						.addOnConnectionFailedListener(GooglePlus.this)
						.addApi(Plus.API)
						.addScope(Plus.SCOPE_PLUS_LOGIN)
						.addApi(Games.API)
						.addScope(Games.SCOPE_GAMES)
						.build();
				// Connecting is asynchronous; the outcome arrives later through onConnected or
				// onConnectionFailed.
				mGoogleApiClient.connect();
			}
		});
    }
    
    public static void logout() {
    	Log.d(TAG, "logout");
    	getInstance()._logout();
    }
    
    private void _logout() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// signOut runs before disconnect because it needs a connected client; the client
				// object is kept and replaced by the next login.
				if (mGoogleApiClient != null 
						&& mGoogleApiClient.isConnected()) {
					Games.signOut(mGoogleApiClient);
					mGoogleApiClient.disconnect();
				}
			}
		});
    }
    
    public static void achievements_unlock(final String id) {
        Log.d(TAG, "achievements_unlock");
        getInstance()._achievements_unlock(id);
    }
    
    private void _achievements_unlock(final String id) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        // When not connected the unlock is dropped and native code gets no notice.
		        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
		            Games.Achievements.unlock(mGoogleApiClient, id);
		        }
			}
		});
    }
    
    public static void achievements_increment(final String id, final int stepsToIncrement) {
        Log.d(TAG, "achievements_increment");
        getInstance()._achievements_increment(id, stepsToIncrement);
    }
    
    private void _achievements_increment(final String id, final int stepsToIncrement) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
		            Games.Achievements.increment(mGoogleApiClient, id, stepsToIncrement);
		        }
			}
		});
    }
    
    public static void display_achievements() {
        Log.d(TAG, "display_achievements");
        getInstance()._display_achievements();
    }
    
    private void _display_achievements() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
		            Intent achieveIntent = Games.Achievements.getAchievementsIntent(mGoogleApiClient);
		            // RC_UNUSED marks screens whose result is ignored; onActivityResult only
		            // claims it.
		            mActivity.startActivityForResult(achieveIntent, RC_UNUSED);
		        }
			}
		});
    }
    
    public static void load_achievements() {
    	Log.d(TAG, "load_achievements");
    	getInstance()._load_achievements();
    }
    
    private void _load_achievements() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
		            // Passing false lets the service answer from cached data instead of forcing a
		            // reload from the server.
		            PendingResult<Achievements.LoadAchievementsResult> loadResult = Games.Achievements.load(mGoogleApiClient, false);
		            loadResult.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>(){
	
						@Override
						public void onResult(Achievements.LoadAchievementsResult result) {
							// A null result reports -1 and skips the buffer entirely.
							if(result != null) {
								AchievementBuffer buf = result.getAchievements();
								
								JSONArray retJson = new JSONArray();
								
								Iterator<Achievement> it = buf.iterator();
								while(it.hasNext()) {
									Achievement achievement = it.next();
									Log.e(TAG, achievement.getAchievementId()+":"+achievement.getState());
									
									JSONObject item;
									// A JSONException skips only this achievement; the loop goes
									// on and the rest still reach native code.
									try {
										item = new JSONObject();
										item.put("id", achievement.getAchievementId());
										item.put("name", achievement.getName());
										item.put("state", achievement.getState());
										item.put("currentStep", achievement.getCurrentSteps());
										item.put("totalStep", achievement.getTotalSteps());
										item.put("type", achievement.getType());
										item.put("xpValue", achievement.getXpValue());
										item.put("lastUpdatedTimeStamp", achievement.getLastUpdatedTimestamp());
										item.put("description", achievement.getDescription());

										retJson.put(item);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								// Released after the loop, since the Achievement objects come from
								// this buffer and are not used after this point.
								buf.release();
								// With two achievements the string is a two-element array, each
								// object holding id, name, state, currentStep, totalStep, type,
								// xpValue, lastUpdatedTimeStamp and description.
								nativeLoadCallback(0, retJson.toString());
							} else {
								nativeLoadCallback(-1, "");
							}
						}
		            	
		            });
		        }
			}
		});
    }
    
    public static void leaderboards_submit_score(final String id, final int score) {
        Log.d(TAG, "leaderboards_submit_score");
        getInstance()._leaderboards_submit_score(id, score);
    }
    
    private void _leaderboards_submit_score(final String id, final int score) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
		            Games.Leaderboards.submitScore(mGoogleApiClient, id, score);
		        }
			}
		});
    }
    
    public static void display_leaderboards(final String id) {
        Log.d(TAG, "display_leaderboards");
        getInstance()._display_leaderboards(id);
    }
    
    private void _display_leaderboards(final String id) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
		            Intent intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, id);
		            mActivity.startActivityForResult(intent, RC_UNUSED);
		        }
			}
		});
    }
    
    public static void display_leaderboards_all() {
        Log.d(TAG, "display_leaderboards_all");
        getInstance()._display_leaderboards_all();
    }
    
    private void _display_leaderboards_all() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
		            Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient);
		            mActivity.startActivityForResult(intent, RC_UNUSED);
		        }
			}
		});
    }

    /*********************************************
     Other functionality
     *********************************************/
    public static boolean isGooglePlayServicesAvailable() {
    	GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    	// Any status other than SUCCESS, such as services missing or needing an update, makes this
    	// return false.
    	int status = googleApiAvailability.isGooglePlayServicesAvailable(mActivity);
        Log.d(TAG, "status code:" + status);
        return ConnectionResult.SUCCESS == status;
    }
    
    /*********************************************
     GoogleApiClient ConnectionCallbacks
     *********************************************/
	@Override
	public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "onConnectionFailed() called, result: " + result);
        
        // Stops a second resolution from starting while one is pending; onActivityResult clears
        // the flag.
        if(mResolvingConnectionFailure) {
            Log.d(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
        } else {
            // Attempt to resolve the connection failure using BaseGameUtils.
            Log.d(TAG, "onConnectionFailed() BaseGameUtils.resolveConnectionFailure()");
            // Stores the helper's return value, which decides whether later failures are ignored
            // until onActivityResult resets the flag.
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(mActivity,
                    mGoogleApiClient, result, RC_SIGN_IN, "There was an issue with sign in. Please try again later.");
        }
	}

	@Override
	public void onConnected(Bundle bundle) {
		Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
		String player_id = Games.Players.getCurrentPlayerId(mGoogleApiClient);
		String playerDisplayName = Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName();
        Log.d(TAG, "onConnected() called. Sign in successful! Bundle:" + (bundle != null ? bundle.toString() : "") + " Person:" + (person != null ? person.toString() : ""));
        // Success requires a non-null Person even though the id and name sent to native code come
        // from the Games player.
        if(person != null) {
        	Log.e(TAG, "person id:" + person.getId() + " player id:" + player_id +" playerDisplayName:" + playerDisplayName);
        	// 异步登录成功后的回调
        	nativeLoginCallback(0, player_id, playerDisplayName);            
        } else {
        	nativeLoginCallback(-1,"","");
        }
		
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect.");
		// Reconnects the same client, so a later onConnected reports the login to native code
		// again.
		mGoogleApiClient.connect();
	}
	
	/**
	 * Shows a message with a single OK button that only dismisses the dialog.
	 */
	public static void showAlert(Activity activity, String message) {
        (new AlertDialog.Builder(activity)).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create().show();
    }
	
	/********************************************
	 * Activity callback
	 */
	
	public boolean onActivityResult(int request, int response, Intent data) {
		// Returns true when the request code belongs to this class, so the host Activity can tell
		// which results were handled here.
		boolean callbackFlag = false;
        if (request == RC_SIGN_IN) {
            // This is the result from actual sign in.
            if (mGoogleApiClient != null) {
                Log.d(TAG, "onActivityResult with requestCode == RC_SIGN_IN, responseCode="
                        + response + ", intent=" + data);
                // Clearing the flag lets onConnectionFailed try a resolution again on the next
                // failure.
                mResolvingConnectionFailure = false;

                if (response == Activity.RESULT_OK) {
                    // After the user resolves the problem, connecting again leads to onConnected
                    // and the success callback.
                    mGoogleApiClient.connect();
                } else {
                	// For example, a cancelled resolution (RESULT_CANCELED, 0) reports error code
                	// 1; RESULT_OK never reaches this branch.
                	nativeLoginCallback(response + 1, "","");
                    BaseGameUtils.showActivityResultError(mActivity,request, response);
                }
            }
            // The sign-in request is claimed even when no client exists, though nothing else
            // happens then.
            callbackFlag = true;
        } else if(request == RC_UNUSED) {
            callbackFlag = true;        	
        } else {
        	callbackFlag = false;
        }
        return callbackFlag;
    }
}
