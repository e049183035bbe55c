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
}
