/*
 * Holds layout resource numbers as public static int fields. One set is assigned literal numbers.
 * The other set, the named fields, is copied from the app's R.layout constants when the class
 * initialises.
 */
package northern.captain.seabattle.androlib;

public final class LayoutIds
{
	/**
	 * Each numbered field starts out equal to the number in its own name. None of these fields are
	 * final, so any code can reassign them at run time.
	 */
	public static int layoutId2130903040 = 2130903040;
	public static int layoutId2130903041 = 2130903041;
	public static int layoutId2130903042 = 2130903042;
	public static int layoutId2130903043 = 2130903043;
	public static int layoutId2130903044 = 2130903044;
	public static int layoutId2130903045 = 2130903045;
	public static int layoutId2130903046 = 2130903046;
	public static int layoutId2130903047 = 2130903047;

	// The layouts by name, as the app's resources number them.
	public static int deviceSearch = northern.captain.seabattle.R.layout.device_search;
	public static int deviceItem = northern.captain.seabattle.R.layout.device_item;
	public static int statusItem = northern.captain.seabattle.R.layout.status_item;
	public static int helpDialog = northern.captain.seabattle.R.layout.help_dialog;
	public static int toastWarning = northern.captain.seabattle.R.layout.toast_warning;
	public static int toastMessage = northern.captain.seabattle.R.layout.toast_message;
	public static int toastInfo = northern.captain.seabattle.R.layout.toast_info;
}
