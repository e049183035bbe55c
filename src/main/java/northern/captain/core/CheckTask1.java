/*
 * Scheduled task that sends an important notice with code 766 through MessageDispatcher on channel
 * 3, addressed to a new PlayerRecord named "c".
 */
package northern.captain.core;

import northern.captain.seabattle.engine.actions.ScheduledTask;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

final class CheckTask1 extends ScheduledTask
{

    final CertReader owner;

    CheckTask1(CertReader reader)
    {
        super();
        owner = reader;
    }

    @Override
    public final void run()
    {
        final Notice notice = new Notice(766);
        notice.important = true;
        MessageDispatcher.send(3, new PlayerRecord("c"), notice);
    }
}
