/*
 * Runnable that resets the GameBase singleton when run; RemotePlayer posts it with a delay of
 * about 55 seconds when an lcban message arrives, after the delayed notice.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.GameBase;

final class DelayedReconnectTask implements Runnable {
   final RemotePlayer owner;

   DelayedReconnectTask(RemotePlayer playerSession) {
      this.owner = playerSession;
   }

   @Override
   public final void run() {
      GameBase.getInstance().reset();
   }
}
