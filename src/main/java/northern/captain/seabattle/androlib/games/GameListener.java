/*
 * Every Play Games call goes through the one lazily built client. showAchievements,
 * showLeaderboards and startTimer queue their work in pending through runWhenSignedIn and then
 * post a sign-in, and signIn runs that queue once the client is connected. autoSignIn is the
 * remembered choice: signIn sets it, signOut clears it, load and save keep it under gpSignIn, and
 * onStart reconnects when it is set. started follows onStart and onStop.
 */
package northern.captain.seabattle.androlib.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

import northern.captain.core.Preferences;
import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.scores.Achievement;

/**
 * Google Play Games listener: sign-in state, leaderboards and achievements. Sign-in is remembered
 * in the preferences, so a player who signed in once is signed in again on start.
 */
public final class GameListener implements northern.captain.seabattle.listener.GameListener {
  /**
   * The client is shared by every method and built on first use, so Globals.activity must be set
   * by then.
   */
  final Client client = new Client();
  /**
   * Holds a name per slot 0 to 2, set by registerLeaderboard. A slot that was never registered
   * stays null, and report skips it.
   */
  private final String[] leaderboards = new String[3];
  /**
   * Holds the tasks waiting for a sign-in, guarded by the list's own lock.
   */
  private final List<Runnable> pending = new ArrayList<Runnable>();
  private boolean autoSignIn;
  private boolean started;

  /** Holds the API client, built on first use from the current activity. */
  static final class Client {
    private GoogleApiClient api;

    synchronized GoogleApiClient getClient() {
      if (api == null) {
        api = new GoogleApiClient(Globals.activity);
      }
      return api;
    }
  }

  final boolean isSignedIn() {
    return client.getClient().isConnected();
  }

  final void signIn() {
    client.getClient().connect();
    // If the client is not connected right after connect, autoSignIn stays as it was and the
    // queued tasks wait for a later call.
    if (!isSignedIn()) {
      return;
    }
    autoSignIn = true;
    List<Runnable> tasks;
    synchronized (pending) {
      // The tasks are copied and cleared under the lock, then run outside it, so a task that
      // queues another does not change the list being walked.
      tasks = new ArrayList<Runnable>(pending);
      pending.clear();
    }
    for (Runnable task : tasks) {
      task.run();
    }
  }

  final void signOut() {
    autoSignIn = false;
    // Dropped tasks never run, even after a later sign-in.
    synchronized (pending) {
      pending.clear();
    }
    client.getClient().disconnect();
  }

  /** Runs the task at once when signed in, else after the next sign-in. */
  final void runWhenSignedIn(Runnable task) {
    if (isSignedIn()) {
      task.run();
      return;
    }
    synchronized (pending) {
      pending.add(task);
    }
  }

  /** Posts the score to the leaderboard of the slot. */
  final void report(int slot, long score) {
    // An out-of-range slot gives null, so nothing is posted instead of raising an array error.
    String board = slot >= 0 && slot < leaderboards.length ? leaderboards[slot] : null;
    if (board != null && isSignedIn()) {
      com.google.android.gms.games.c.h.a(client.getClient(), board, score);
    }
  }

  private void runOnUi(Runnable task) {
    if (Globals.activity != null) {
      Globals.activity.runOnUiThread(task);
    }
  }

  @Override
  public final void registerLeaderboard(int slot, int resId) {
    // slot must be 0, 1 or 2; any other value throws.
    leaderboards[slot] = Globals.activity.getString(resId);
  }

  @Override
  public final void onStart() {
    started = true;
    // This runs only when the player chose sign-in and the client is not already connected. Both
    // tasks go to the UI thread in this order.
    if (autoSignIn && !isSignedIn()) {
      runOnUi(new EnsureSignedInTask(this));
      runOnUi(new SignInTask(this));
    }
  }

  @Override
  public final void onStop() {
    started = false;
    // autoSignIn is kept, so the next onStart connects again.
    client.getClient().disconnect();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode) {
    // The Play Games screens (7898 achievements, 7899 leaderboards) report a sign-out from
    // their settings as this result code.
    if ((requestCode == 7898 || requestCode == 7899) && resultCode == 10001) {
      signOut();
    }
  }

  @Override
  public final void showAchievements() {
    // The task is queued before the sign-in is posted, so signIn finds it waiting. When already
    // signed in, the task runs at once.
    runWhenSignedIn(new UiTask(this, new AchievementsIntentTask(this)));
    if (!isSignedIn()) {
      runOnUi(new SignInTask(this));
    }
  }

  @Override
  public final void showLeaderboards() {
    runWhenSignedIn(new UiTask(this, new LeaderboardIntentTask(this)));
    if (!isSignedIn()) {
      runOnUi(new SignInTask(this));
    }
  }

  @Override
  public final void showLeaderboard() {
    showLeaderboards();
  }

  @Override
  public final void submitScore(int slot, long score) {
    report(slot, score);
  }

  @Override
  public final void onAchievement(Achievement achievement) {
    if (isSignedIn()) {
      // The achievement is sent as its String.valueOf text; when signed out it is dropped, not
      // queued.
      com.google.android.gms.games.c.g.a(client.getClient(), String.valueOf(achievement));
    }
  }

  @Override
  public final String getSessionInfo() {
    return client.getClient().getPlayerId();
  }

  /** Signed in to Play Games. */
  @Override
  public final boolean isActive() {
    return isSignedIn();
  }

  /** Signs in, then runs the task (may be null). */
  @Override
  public final void startTimer(Runnable task) {
    // The sign-in is posted even when there is no task.
    if (task != null) {
      runWhenSignedIn(task);
    }
    runOnUi(new SignInTask(this));
  }

  /** Signs out (the settings row toggles between this and startTimer). */
  @Override
  public final void onResume() {
    runOnUi(new SignOutTask(this));
  }

  @Override
  public final void onPause() {
  }

  @Override
  public final void onHide() {
  }

  @Override
  public final void onCountChanged(int itemIndex, int newCount) {
  }

  @Override
  public final void onCountReset(int currentItem, int newTurn) {
  }

  @Override
  public final void onCoinsChanged(int oldCoins, int newCoins) {
  }

  @Override
  public final boolean isBlocked() {
    // True before the first onStart and after each onStop.
    return !started;
  }

  @Override
  public final boolean isEnabled() {
    return autoSignIn;
  }

  @Override
  public final void load(Preferences preferences) {
    autoSignIn = preferences.getBoolean("gpSignIn", false);
    // The settings are read after the activity started: a player signed in before is signed in now.
    if (started) {
      onStart();
    }
  }

  @Override
  public final void save(Preferences preferences) {
    preferences.putBoolean("gpSignIn", autoSignIn);
  }

  /** Runs a task on the UI thread once it is due. */
  static final class UiTask implements Runnable {
    final GameListener owner;
    final Runnable task;

    UiTask(GameListener owner, Runnable task) {
      this.owner = owner;
      this.task = task;
    }

    @Override
    public final void run() {
      // When queued through runWhenSignedIn, this may run on whatever thread calls signIn; it only
      // passes the task over to the UI thread.
      owner.runOnUi(task);
    }
  }
}
