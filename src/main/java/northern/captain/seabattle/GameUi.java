package northern.captain.seabattle;

import northern.captain.core.Persistable;
import northern.captain.core.StorageListener;

/**
 * UI callbacks that also handle storage events and persistence.
 */
public interface GameUi extends StorageListener, Persistable {

  void onStart();

  /**
   * Shows the message with the given id, with an optional progress indicator.
   */
  void showMessage(int messageId, boolean showProgress);

  void onStop();

  // The names the callers use for showMessage: the sound manager plays sound id, and vibrates too
  // when the flag is true.
  default void play(int id, boolean vibrate) {
    showMessage(id, vibrate);
  }

  default void playSound(int id, boolean vibrate) {
    showMessage(id, vibrate);
  }

  default void onEvent(int id, boolean vibrate) {
    showMessage(id, vibrate);
  }

  default void onChanged(int id, boolean vibrate) {
    showMessage(id, vibrate);
  }

  default void notifyEvent(int id, boolean vibrate) {
    showMessage(id, vibrate);
  }
}
