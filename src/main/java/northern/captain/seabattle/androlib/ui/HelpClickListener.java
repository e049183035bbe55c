/*
 * Click listener for the help dialog's close button; any click dismisses the dialog it was created
 * with.
 */
package northern.captain.seabattle.androlib.ui;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    final HelpDialog dialog;

    HelpClickListener(HelpDialog helpDialog) {
        dialog = helpDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
