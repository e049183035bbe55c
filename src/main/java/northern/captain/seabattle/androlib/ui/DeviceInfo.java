/*
 * Collects a snapshot of the device for the score service: build identifiers, display metrics, a
 * coarse screen-size letter and, on request, a description of the active network. create installs
 * a new instance as NetworkInfo2.instance, and the constructor reads from Globals.activity, so the
 * activity must be set before create is called. Every field is filled once in the constructor;
 * only describeNetwork asks the system again on each call.
 */
package northern.captain.seabattle.androlib.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import northern.captain.seabattle.scores.NetworkInfo2;

public final class DeviceInfo extends NetworkInfo2 {

    public static void create() {
        DeviceInfo device = new DeviceInfo();
        NetworkInfo2.instance = device;
    }

    public DeviceInfo() {
        this.board = Build.BOARD;
        this.device = Build.DEVICE;
        this.fingerprint = Build.FINGERPRINT;
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.product = Build.PRODUCT;
        this.osVersion = Build.VERSION.RELEASE;
        this.tags = Build.TAGS;

        DisplayMetrics metrics = new DisplayMetrics();
        Globals.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.densityDpi = metrics.densityDpi;
        this.heightPixels = metrics.heightPixels;
        this.widthPixels = metrics.widthPixels;
        this.scaledDensity = metrics.scaledDensity;

        // Dot densities are stored rounded to whole numbers, so 320.8 becomes 321.
        this.xdpi = Math.round(metrics.xdpi);
        this.ydpi = Math.round(metrics.ydpi);

        Configuration config = Globals.activity.getResources().getConfiguration();
        // "XL" is the fallback kept for any size class other than small, normal or large,
        // including an undefined one.
        this.screenSize = "XL";
        int screenLayout = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

        if (screenLayout == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            this.screenSize = "S";
        }

        if (screenLayout == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            this.screenSize = "N";
        }
        if (screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.screenSize = "L";
        }
    }

    @Override
    public final String describeNetwork() {

        // Returns "unk" when the service or the active network is missing; otherwise it joins type
        // name, type number and subtype name with colons, such as "MOBILE:0:LTE".
        ConnectivityManager conManager = (ConnectivityManager) Globals.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager == null) {
            return "unk";
        } else {
            NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return "unk";
            }

            return activeNetwork.getTypeName() + ":" + activeNetwork.getType() + ":" + activeNetwork.getSubtypeName();
        }
    }

}
