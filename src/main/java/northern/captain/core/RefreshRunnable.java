package northern.captain.core;

import northern.captain.seabattle.GameBase;

/**
 * Runnable that calls GameBase refresh; MessageHandler2 schedules it for "lcban" messages.
 */
final class RefreshRunnable
  implements Runnable
{

    RefreshRunnable()
    {
    }

    @Override
    public final void run() {
        GameBase.getInstance().refresh();
    }
}
