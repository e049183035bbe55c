/*
 * Runnable that CheckTask8 hands over; its run calls com.badlogic.gdx.g.a.f().
 */
package northern.captain.core;

final class ExitRunnable1
  implements Runnable
{

    final CheckTask8 owner;

    ExitRunnable1(CheckTask8 task)
    {
        owner = task;
    }

    @Override
    public final void run() {
        com.badlogic.gdx.g.a.f();
    }
}
