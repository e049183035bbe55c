/*
 * Reacts to the help dialog being cancelled, for example by the back key, by dismissing the same
 * dialog it was created for.
 */
package northern.captain.seabattle.androlib.ui;

import android.content.DialogInterface;

final class HelpCancelListener implements DialogInterface.OnCancelListener {

    final HelpDialog dialog;

    HelpCancelListener(HelpDialog helpDialog) {
        dialog = helpDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
