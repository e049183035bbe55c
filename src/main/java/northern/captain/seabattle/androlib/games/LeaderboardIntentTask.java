/*
 * Runnable that asks com.google.android.gms.games.c.h.a for an intent built from the owner's
 * getClient() result, then starts it from Globals.activity with request code 7899.
 */
package northern.captain.seabattle.androlib.games;

import android.content.Intent;

import northern.captain.seabattle.androlib.ui.Globals;

final class LeaderboardIntentTask implements Runnable {
  final GameListener owner;

  LeaderboardIntentTask(GameListener paramGameListener) {
    this.owner = paramGameListener;
  }

  @Override
  public final void run() {
    // If building or starting the intent throws, the exception is caught and dropped, so run()
    // ends with nothing launched.
    try {
      Intent localIntent = com.google.android.gms.games.c.h.a(this.owner.client.getClient());
      Globals.activity.startActivityForResult(localIntent, 7899);
    } catch (Exception localException) {
    }
  }
}
