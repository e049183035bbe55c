/*
 * Runnable posted by HelpDialog.start that shows the dialog when the handler runs it.
 */
package northern.captain.seabattle.androlib.ui;

final class ShowHelpRunnable implements Runnable {

    final HelpDialog dialog;

    ShowHelpRunnable(HelpDialog helpDialog) {
        dialog = helpDialog;
    }

    @Override
    public final void run() {
        dialog.show();
    }
}
