/* Stand-in for Play Games' entry points (see standin.PlayServices). */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;

import standin.PlayServices;

public class Games {

	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope();
	public static final Achievements Achievements = new Achievements();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final PlayersApi Players = new PlayersApi();

	public static void signOut(GoogleApiClient client) {
		PlayServices.playerId = null;
		PlayServices.playerName = null;
	}

	public static class LeaderboardsApi {
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = PlayServices.scores.get(leaderboardId);
			if (best == null || score > best) {
				PlayServices.scores.put(leaderboardId, score);
			}
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboard_id", leaderboardId);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static class PlayersApi {
		public String getCurrentPlayerId(GoogleApiClient client) {
			return PlayServices.playerId;
		}

		public Player getCurrentPlayer(GoogleApiClient client) {
			return new Player();
		}
	}

	public static class Player {
		public String getDisplayName() {
			return PlayServices.playerName;
		}
	}
}
