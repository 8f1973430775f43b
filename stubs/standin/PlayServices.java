/*
 * Stand-in for Google Play services on this phone (not served by any registry): what the
 * stand-in com.google.android.gms classes answer from and keep. Until a test says otherwise,
 * it is a phone without Play services, and no player is signed in.
 */
package standin;

import com.google.android.gms.games.achievement.Achievement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayServices {

	public static boolean available = false;
	/** The player that sign-in gives; null: sign-in needs the player to choose an account. */
	public static String playerId = null;
	public static String playerName = null;
	public static final List<Achievement> achievements = new ArrayList<Achievement>();
	public static final Map<String, Long> scores = new HashMap<String, Long>();

	public static void reset() {
		available = false;
		playerId = playerName = null;
		achievements.clear();
		scores.clear();
	}

	public static Achievement achievement(String id) {
		for (Achievement a : achievements) {
			if (a.getAchievementId().equals(id)) {
				return a;
			}
		}
		return null;
	}
}
