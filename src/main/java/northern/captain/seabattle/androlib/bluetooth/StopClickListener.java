package northern.captain.seabattle.androlib.bluetooth;

import android.view.View;

/**
 * A tap on the scan button starts a device scan.
 */
final class StopClickListener implements View.OnClickListener {
	final DeviceSearchActivity activity;

	StopClickListener(DeviceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DeviceSearchActivity.stopServer(activity);
	};
}
