/* Stand-in for a Play Games achievement (see standin.PlayServices): a test makes it, the game changes it. */
package com.google.android.gms.games.achievement;

public class Achievement {

	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;

	private final String mId;
	private final String mName;
	private final String mDescription;
	private final int mType;
	private final int mTotalSteps;
	private final long mXpValue;
	int mState = STATE_REVEALED;
	int mCurrentSteps = 0;
	long mLastUpdated = -1;

	public Achievement(String id, String name, String description, int totalSteps, long xpValue) {
		mId = id;
		mName = name;
		mDescription = description;
		mType = totalSteps > 0 ? TYPE_INCREMENTAL : TYPE_STANDARD;
		mTotalSteps = totalSteps;
		mXpValue = xpValue;
	}

	public String getAchievementId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String getDescription() {
		return mDescription;
	}

	public int getState() {
		return mState;
	}

	public int getType() {
		return mType;
	}

	public int getCurrentSteps() {
		return mCurrentSteps;
	}

	public int getTotalSteps() {
		return mTotalSteps;
	}

	public long getXpValue() {
		return mXpValue;
	}

	public long getLastUpdatedTimestamp() {
		return mLastUpdated;
	}
}
