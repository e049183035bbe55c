/*
 * Gives the application's package name, or a fixed package name while Globals.application is still
 * null.
 */
package northern.captain.app;

import northern.captain.seabattle.androlib.ui.Globals;

/**
 * Facts about the installed application.
 */
public final class AppInfo {

	public static String getPackageName() {
		return Globals.application != null ? Globals.application.getPackageName() : "northern.captain.seabattle";
	}
}
