/*
 * Closes the activity's client connection when a dialog using this listener is cancelled, by
 * calling closeClient on the DeviceSearchActivity given at construction.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.content.DialogInterface;

final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final DeviceSearchActivity activity;

    ActivityCancelListener(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.closeClient();
    };
}
