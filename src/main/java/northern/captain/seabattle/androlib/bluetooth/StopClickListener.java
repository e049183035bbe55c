package northern.captain.seabattle.androlib.bluetooth;

import android.view.View;

/**
 * A tap on the stop button stops the activity's server.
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
