/*
 * Callback that RivalScreen.finishHide registers via setOnFinished; running it calls onBlur on the
 * chat window listener.
 */
package northern.captain.seabattle.chat;

final class ScreenCloseTask
    implements Runnable
{
    final RivalScreen owner;

    ScreenCloseTask(RivalScreen outer)
    {
        this.owner = outer;
    }

    @Override
    public final void run()
    {
        this.owner.listener.onBlur();
    }
}
