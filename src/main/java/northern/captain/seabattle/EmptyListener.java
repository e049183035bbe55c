/*
 * SharedState installed by the activity whose load and save both do nothing, so the preferences
 * passed in are neither read nor written.
 */
package northern.captain.seabattle;

import northern.captain.core.Preferences;
import northern.captain.core.SharedState;

final class EmptyListener extends SharedState {
    final ZentalioNC activity;

    EmptyListener(ZentalioNC besea) {
        super();
        activity = besea;
    }

    @Override
    public final void load(Preferences globalconfig) {
    }

    @Override
    public final void save(Preferences globalconfig) {
    }
}
