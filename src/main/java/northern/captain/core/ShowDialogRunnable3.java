package northern.captain.core;

import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

/**
 * Runnable that CheckTask10 hands over: it sends an important notice built from 19 and 123 on
 * channel 3, addressed to a PlayerRecord named "e".
 */
final class ShowDialogRunnable3
  implements Runnable
{

    final CheckTask10 owner;

    ShowDialogRunnable3(CheckTask10 task)
    {
        owner = task;
    }

    @Override
    public final void run() {
        Notice notice = new Notice(19, 123);
        notice.important = true;
        MessageDispatcher.send(3, new PlayerRecord("e"), notice);
    }
}
