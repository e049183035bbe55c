/*
 * Runnable that CheckTask9 hands over; its run calls com.badlogic.gdx.g.a.f().
 */
package northern.captain.core;

final class ExitRunnable2
  implements Runnable
{

    final CheckTask9 owner;

    ExitRunnable2(CheckTask9 task)
    {
        owner = task;
    }

    @Override
    public final void run() {
        com.badlogic.gdx.g.a.f();
    }
}
