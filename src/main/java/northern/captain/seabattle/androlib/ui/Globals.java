package northern.captain.seabattle.androlib.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import northern.captain.seabattle.OptionsMenu;

/**
 * Global references to the running application, activity and UI handler.
 */
public final class Globals {

    /**
     * Static holders with no synchronization; each must be assigned before any class here that
     * reads it is used.
     */
    public static Handler handler;

    public static Activity activity;

    public static OptionsMenu game;

    public static Application application;
}
