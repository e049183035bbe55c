/*
 * Runnable that, when run, builds a Notice of kind 20 flagged important and hands it to
 * MessageDispatcher.dispatch with code 3 and a new PlayerRecord; RemotePlayer posts it 3.4 seconds
 * after an lcban message.
 */
package northern.captain.seabattle.game;

import northern.captain.core.MessageDispatcher;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

final class DelayedNoticeTask implements Runnable {
   final RemotePlayer owner;

   DelayedNoticeTask(RemotePlayer playerSession) {
      this.owner = playerSession;
   }

   @Override
   public final void run() {
      Notice info = new Notice(20);
      info.important = true;
      MessageDispatcher.dispatch(3, new PlayerRecord("woow"), info);
   }
}
