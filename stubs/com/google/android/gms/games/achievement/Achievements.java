/* Stand-in for Play Games' achievements API: it changes the achievements that standin.PlayServices holds. */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import standin.PlayServices;

public class Achievements {

	public interface LoadAchievementsResult {
		AchievementBuffer getAchievements();
	}

	public void unlock(GoogleApiClient client, String id) {
		Achievement a = PlayServices.achievement(id);
		if (a != null) {
			a.mState = Achievement.STATE_UNLOCKED;
			a.mLastUpdated = System.currentTimeMillis();
		}
	}

	public void increment(GoogleApiClient client, String id, int numSteps) {
		Achievement a = PlayServices.achievement(id);
		if (a != null && a.getType() == Achievement.TYPE_INCREMENTAL) {
			a.mCurrentSteps = Math.min(a.getTotalSteps(), a.mCurrentSteps + numSteps);
			if (a.mCurrentSteps == a.getTotalSteps()) {
				a.mState = Achievement.STATE_UNLOCKED;
			}
			a.mLastUpdated = System.currentTimeMillis();
		}
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}

	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		final AchievementBuffer buffer = new AchievementBuffer(PlayServices.achievements);
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
			@Override
			public AchievementBuffer getAchievements() {
				return buffer;
			}
		});
	}
}
