/*
 * Runnable posted by HelpDialog.stop that shows the dialog when the handler runs it.
 */
package northern.captain.seabattle.androlib.ui;

final class ShowChangesRunnable implements Runnable {

    final HelpDialog dialog;

    ShowChangesRunnable(HelpDialog helpDialog) {
        dialog = helpDialog;
    }

    @Override
    public final void run() {
        dialog.show();
    }
}
