/*
 * Scheduled task that sends an important notice with code 348 through MessageDispatcher on channel
 * 3, addressed to a new PlayerRecord named "n".
 */
package northern.captain.core;

import northern.captain.seabattle.engine.actions.ScheduledTask;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

final class CheckTask5 extends ScheduledTask
{

    final CertReader owner;

    CheckTask5(CertReader reader)
    {
        super();
        owner = reader;
    }

    @Override
    public final void run()
    {
        final Notice notice = new Notice(348);
        notice.important = true;
        MessageDispatcher.send(3, new PlayerRecord("n"), notice);
    }
}
