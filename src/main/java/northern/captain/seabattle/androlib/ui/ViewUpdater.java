/*
 * create installs a new instance as MarketLink.instance; init defers its work by posting a
 * ViewUpdaterTask to Globals.handler.
 */
package northern.captain.seabattle.androlib.ui;

import northern.captain.core.MarketLink;

public final class ViewUpdater extends MarketLink {

    public static void create() {
        instance = new ViewUpdater();
    }

    @Override
    public final void init() {
        Globals.handler.post(new ViewUpdaterTask(this));
    }
}
