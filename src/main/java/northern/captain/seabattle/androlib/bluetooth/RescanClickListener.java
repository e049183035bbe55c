package northern.captain.seabattle.androlib.bluetooth;

import android.view.View;

/**
 * A tap on the discoverable button makes the device discoverable.
 */
final class RescanClickListener implements View.OnClickListener {
	final DeviceSearchActivity activity;

    RescanClickListener(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DeviceSearchActivity.rescan(activity);
    }
}
