/*
 * Supplies asset code with the display's pixel size, the device model and the path of the
 * installed package file; the constructor needs Globals.activity and getPackagePath needs
 * Globals.application to be set.
 */
package northern.captain.seabattle.androlib.ui;

import android.os.Build;
import android.util.DisplayMetrics;

import northern.captain.seabattle.ui.AssetPaths;

public final class ScreenInfo extends AssetPaths {

    public ScreenInfo() {
        DisplayMetrics ds = new DisplayMetrics();
        Globals.activity.getWindowManager().getDefaultDisplay().getMetrics(ds);
        setScreenSize(ds.widthPixels, ds.heightPixels);
    }

    @Override
    public final String getModel() {
        return Build.MODEL;
    }

    @Override
    public final String getPackagePath() {
        return Globals.application.getPackageCodePath();
    }
}
