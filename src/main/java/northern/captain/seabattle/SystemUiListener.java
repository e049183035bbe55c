/*
 * Watches system UI visibility on the game view; when flag bit 1 is cleared, it schedules a
 * RestoreUiTask that sets the flag again.
 */
package northern.captain.seabattle;

import android.view.View;

import northern.captain.seabattle.androlib.ui.Globals;

final class SystemUiListener implements android.view.View.OnSystemUiVisibilityChangeListener {
    final ZentalioNC activity;
    final View view;

    SystemUiListener(ZentalioNC besea, View view1) {
        activity = besea;
        view = view1;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        if ((i & 1) == 0) {
            // The delay is 3000 ms, and each clearing event posts its own task.
            Globals.handler.postDelayed(new RestoreUiTask(this), 3000L);
        }
    }
}
