/*
 * Scheduled task that sends an important notice with code 298 through MessageDispatcher on channel
 * 3, addressed to a new PlayerRecord named "c".
 */
package northern.captain.core;

import northern.captain.seabattle.engine.actions.ScheduledTask;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

final class CheckTask6 extends ScheduledTask
{

    final CertReader owner;

    CheckTask6(CertReader reader)
    {
        super();
        owner = reader;
    }

    @Override
    public final void run()
    {
        final Notice notice = new Notice(298);
        notice.important = true;
        MessageDispatcher.send(3, new PlayerRecord("c"), notice);
    }
}
