/*
 * Callbacks from the game to the platform layer: lifecycle events, count and coin changes, timer
 * start, achievements, leaderboards and score submission, plus Persistable load and save.
 * getSessionId and getId both default to getSessionInfo, so an implementation only has to supply
 * that one.
 */
package northern.captain.seabattle.listener;

import northern.captain.core.Persistable;
import northern.captain.seabattle.scores.Achievement;

public abstract interface GameListener extends Persistable {

  public abstract void onCountChanged(int itemIndex, int newCount);

  public abstract void startTimer(Runnable r);

  public abstract void onAchievement(Achievement outcome);

  public abstract void onCountReset(int currentItem, int newTurn);

  public abstract void onPause();

  public abstract void onCoinsChanged(int oldCoins, int newCoins);

  public abstract void onResume();

  public abstract boolean isActive();

  public abstract void onHide();

  public abstract boolean isBlocked();

  public abstract boolean isEnabled();

  public abstract void registerLeaderboard(int slot, int resId);

  public abstract void onStart();

  public abstract void onStop();

  public abstract void onActivityResult(int requestCode, int resultCode);

  public abstract void showAchievements();

  /** All leaderboards. */
  public abstract void showLeaderboards();

  /** The star-rating leaderboard. */
  public abstract void showLeaderboard();

  public abstract void submitScore(int slot, long score);

  /** Play Games sign-in info sent to the server as "gsi"; null when not signed in. */
  public abstract String getSessionInfo();

  /**
   * Returns the same value as getSessionInfo, null included, unless overridden.
   */
  public default String getSessionId() {
    return getSessionInfo();
  }

  public default String getId() {
    return getSessionInfo();
  }
}
