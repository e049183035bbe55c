package northern.captain.core;

import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

/**
 * Runnable scheduled for "lcban" messages that sends an important notice with code 20 on channel
 * 3, addressed to a PlayerRecord named "woow".
 */
final class ShowWoowRunnable
  implements Runnable
{

    ShowWoowRunnable()
    {
    }

    @Override
    public final void run() {
        Notice notice = new Notice(20);
        notice.important = true;
        MessageDispatcher.send(3, new PlayerRecord("woow"), notice);
    }
}
