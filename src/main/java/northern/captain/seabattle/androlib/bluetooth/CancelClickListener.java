/*
 * Cancel button handler that finishes the DeviceSearchActivity with RESULT_CANCELED, without
 * closing any socket or server first.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final DeviceSearchActivity activity;

    CancelClickListener(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    };
}
