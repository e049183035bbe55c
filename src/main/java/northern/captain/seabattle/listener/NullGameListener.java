/*
 * No-op GameListener that GameContext uses as its default listener. Every void method does
 * nothing, every boolean query returns false, and getSessionInfo returns null, so getSessionId and
 * getId give null as well. Callers can invoke it freely while no platform listener is installed.
 */
package northern.captain.seabattle.listener;

import northern.captain.core.Preferences;
import northern.captain.seabattle.scores.Achievement;

public final class NullGameListener implements GameListener {

  @Override
  public final void onPause() {
  }

  @Override
  public final void startTimer(Runnable r) {
  }

  @Override
  public final void onResume() {
  }

  @Override
  public final boolean isActive() {
    return false;
  }

  @Override
  public final void onHide() {
  }

  @Override
  public final void onCountChanged(int i, int i1) {
  }

  @Override
  public final boolean isBlocked() {
    return false;
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }

  @Override
  public final void onCountReset(int i, int i1) {
  }

  @Override
  public final void onCoinsChanged(int i, int i1) {
  }

  /**
   * load and save from Persistable also do nothing, so no preferences are read or written.
   */
  @Override
  public final void load(Preferences preferences) {
  }

  @Override
  public final void save(Preferences preferences) {
  }

  @Override
  public final void onAchievement(Achievement game) {
  }

  @Override
  public final void registerLeaderboard(int slot, int resId) {
  }

  @Override
  public final void onStart() {
  }

  @Override
  public final void onStop() {
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode) {
  }

  @Override
  public final void showAchievements() {
  }

  @Override
  public final void showLeaderboards() {
  }

  @Override
  public final void showLeaderboard() {
  }

  @Override
  public final void submitScore(int slot, long score) {
  }

  @Override
  public final String getSessionInfo() {
    return null;
  }
}
