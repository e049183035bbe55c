// Stand-in for Google Play services' GoogleApiClient: a plain sign-in, connect() signs the device's player in (an id kept in the app's
// preferences), disconnect() signs out; the Play Games stand-in (com.google.android.gms.games.c) reads the player and keeps its hits here.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class GoogleApiClient {
    private final Context context;
    private volatile boolean connected;
    private String playerId;
    /** scores and unlocks sent through this client, as "leaderboard=score" / "achievement" */
    public final List<String> submitted = Collections.synchronizedList(new ArrayList<String>());

    public GoogleApiClient(Context context) { this.context = context.getApplicationContext(); }

    /**
     * Signs in at once with a locally kept id; the Play services connect() is asynchronous and
     * reports through connection callbacks.
     */
    public synchronized void connect() {
        SharedPreferences prefs = context.getSharedPreferences("gms.games", Context.MODE_PRIVATE);
        playerId = prefs.getString("playerId", null);
        if (playerId == null) {
            playerId = "g" + (UUID.randomUUID().getLeastSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString("playerId", playerId).apply();
        }
        connected = true;
    }

    public synchronized void disconnect() { connected = false; }

    public boolean isConnected() { return connected; }

    /** the signed-in player's id, or null */
    public synchronized String getPlayerId() { return connected ? playerId : null; }
}
