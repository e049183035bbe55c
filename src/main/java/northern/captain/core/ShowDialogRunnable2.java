package northern.captain.core;

import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

/**
 * Runnable that CheckTask2 hands over: it sends an important notice built from 19 and 125 on
 * channel 3, addressed to a PlayerRecord named "a".
 */
final class ShowDialogRunnable2
  implements Runnable
{

    final CheckTask2 owner;

    ShowDialogRunnable2(CheckTask2 task)
    {
        owner = task;
    }

    @Override
    public final void run() {
        Notice notice = new Notice(19, 125);
        notice.important = true;
        MessageDispatcher.send(3, new PlayerRecord("a"), notice);
    }
}
