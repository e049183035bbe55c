/*
 * Runnable that calls handleBack on the GameBase singleton; RemotePlayer posts it when handling an
 * incoming message throws any exception other than a JSONException.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.GameBase;

final class DelayedRestartTask implements Runnable {
   final RemotePlayer owner;

   DelayedRestartTask(RemotePlayer playerSession) {
      this.owner = playerSession;
   }

   @Override
   public final void run() {
      GameBase.getInstance().handleBack();
   }
}
