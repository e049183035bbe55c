/*
 * Runnable that CheckTask11 hands over; its run calls com.badlogic.gdx.g.a.f().
 */
package northern.captain.core;

final class ExitRunnable3
  implements Runnable
{

    final CheckTask11 owner;

    ExitRunnable3(CheckTask11 task)
    {
        owner = task;
    }

    @Override
    public final void run() {
        com.badlogic.gdx.g.a.f();
    }
}
