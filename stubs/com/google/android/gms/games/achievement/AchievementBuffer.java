/* Stand-in for Play Games' AchievementBuffer. */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AchievementBuffer {

	private final List<Achievement> mAchievements;

	AchievementBuffer(List<Achievement> achievements) {
		mAchievements = new ArrayList<Achievement>(achievements);
	}

	public Iterator<Achievement> iterator() {
		return mAchievements.iterator();
	}

	public void release() {
		mAchievements.clear();
	}
}
