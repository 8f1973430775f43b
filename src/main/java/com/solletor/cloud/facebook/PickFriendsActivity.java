package com.solletor.cloud.facebook;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.model.GraphUser;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PickerFragment;
import com.solletor.cloud.FBManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the player pick friends with the Facebook SDK's friend picker, and answers the engine
 * with the picked friends as JSON; a cancel answers an empty selection.
 */
public class PickFriendsActivity extends FragmentActivity {

	private FriendPickerFragment friendPickerFragment = null;
	private String scriptFunction = null;
	private boolean answered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scriptFunction = getIntent().getStringExtra("script_function");

		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putString(PickerFragment.TITLE_TEXT_BUNDLE_KEY, getIntent().getStringExtra("title"));
			friendPickerFragment = new FriendPickerFragment(args);
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, friendPickerFragment).commit();
		} else {
			friendPickerFragment = (FriendPickerFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}

		friendPickerFragment.setOnErrorListener(new PickerFragment.OnErrorListener() {
			@Override
			public void onError(PickerFragment<?> fragment, FacebookException error) {
				Log.e("FB", "friend picker: " + error.getMessage());
			}
		});
		friendPickerFragment.setOnDoneButtonClickedListener(new PickerFragment.OnDoneButtonClickedListener() {
			@Override
			public void onDoneButtonClicked(PickerFragment<?> fragment) {
				answer(friendPickerFragment.getSelection());
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		friendPickerFragment.loadData(false);
	}

	@Override
	public void onBackPressed() {
		answer(null);
	}

	private void answer(List<GraphUser> selection) {
		if (answered) {
			return;
		}
		answered = true;
		final JSONArray friends = new JSONArray();
		if (selection != null) {
			for (GraphUser user : selection) {
				try {
					friends.put(new JSONObject().put("id", user.getId()).put("name", user.getName()));
				} catch (JSONException e) {
					Log.e("FB", "friend picker: " + e);
				}
			}
		}
		FBUtil.getCocos2dxActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				FBManager.GetInstance().OnPickerFriendResponse(scriptFunction, friends.toString());
			}
		});
		finish();
	}
}
