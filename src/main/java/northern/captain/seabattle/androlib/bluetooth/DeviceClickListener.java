/*
 * Device list click handler. It fetches the clicked row's map from deviceAdapter by position and
 * passes it to DeviceSearchActivity.onDeviceSelected; each row is expected to be a Map<String,
 * Object>.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class DeviceClickListener implements AdapterView.OnItemClickListener {
    final DeviceSearchActivity activity;

    DeviceClickListener(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> item = (Map<String, Object>) activity.deviceAdapter.getItem(position);
        DeviceSearchActivity.onDeviceSelected(activity, item);
    };
}
