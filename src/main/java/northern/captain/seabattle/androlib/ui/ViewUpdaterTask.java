/*
 * Runnable that opens the market URL of its ViewUpdater through an ACTION_VIEW intent on
 * Globals.activity.
 */
package northern.captain.seabattle.androlib.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the market link's page on the UI thread.
 */
final class ViewUpdaterTask implements Runnable {
    final ViewUpdater link;

    ViewUpdaterTask(ViewUpdater link) {
        this.link = link;
    }

    @Override
    public final void run() {
        // With no activity there is nothing to start the intent from, so the task quietly does
        // nothing.
        if (Globals.activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getMarketUrl()));
        // If no app on the device handles the URL, the exception is swallowed and nothing opens.
        try {
            Globals.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
