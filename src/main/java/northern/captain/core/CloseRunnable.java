/*
 * Runnable that calls dismiss on its ConfirmDialog; hide uses it to finish the spin animation.
 */
package northern.captain.core;

final class CloseRunnable
  implements Runnable
{

    final ConfirmDialog owner;

    CloseRunnable(ConfirmDialog dialog)
    {
        owner = dialog;
    }

    @Override
    public final void run() {
        owner.dismiss();
    }
}
