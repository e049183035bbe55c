/*
 * Wraps ChooseFleetDialog.dispose() as a Runnable so that hide() can hand it to the closing spin
 * action.
 */
package northern.captain.seabattle.armory;

final class DisposeDialogRunnable implements Runnable {
    final ChooseFleetDialog dialog;

    DisposeDialogRunnable(ChooseFleetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dispose();
    }
}
