// Stand-in for Google Play Games' Games entry class (renamed build): g = Achievements, h = Leaderboards. The intents are the
// Play Games UI actions; like the library they refuse a client that is not connected.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class c {
    private c() {}

    static void check(GoogleApiClient client) {
        if (client == null || !client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    /** Achievements */
    public static final class g {
        /** getAchievementsIntent */
        public static Intent a(GoogleApiClient client) {
            check(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").setPackage("com.google.android.play.games");
        }

        /** unlock */
        public static void a(GoogleApiClient client, String id) {
            check(client);
            // Unlocks here, and scores below, only go into client.submitted; Play Games sends them
            // to its servers.
            client.submitted.add(id);
        }
    }

    /** Leaderboards */
    public static final class h {
        /** getAllLeaderboardsIntent */
        public static Intent a(GoogleApiClient client) {
            check(client);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").setPackage("com.google.android.play.games");
        }

        /** getLeaderboardIntent */
        public static Intent a(GoogleApiClient client, String leaderboardId) {
            return a(client).putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        }

        /** submitScore */
        public static void a(GoogleApiClient client, String leaderboardId, long score) {
            check(client);
            client.submitted.add(leaderboardId + "=" + score);
        }
    }
}
