package northern.captain.seabattle.listener;

import northern.captain.core.Persistable;
import northern.captain.seabattle.scores.Achievement;

/**
 * Callbacks from the game to its listener; being Persistable, a listener also loads and saves its
 * own state.
 */
public abstract interface GameListener extends Persistable {

  public abstract void onCountChanged(int itemIndex, int newCount);

  public abstract void startTimer(Runnable r);

  public abstract void bindGame(Achievement outcome);

  /**
   * Called with the current item and the new turn when counts start over.
   */
  public abstract void onCountReset(int currentItem, int newTurn);

  public abstract void onPause();

  /**
   * Passes both the old and the new coin totals, so a listener can work out the change.
   */
  public abstract void onCoinsChanged(int oldCoins, int newCoins);

  public abstract void onResume();

  public abstract boolean isActive();

  public abstract void onHide();

  public abstract boolean isBlocked();

  public abstract boolean isEnabled();
}
