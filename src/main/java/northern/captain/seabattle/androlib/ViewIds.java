/*
 * Publishes Android view identifiers as static int fields in two groups: thirty-one numbered
 * fields covering 2131230720 to 2131230750, and fifteen named fields copied from the app's
 * generated R.id class. The class has no methods, so a caller simply reads whichever field it
 * needs.
 */
package northern.captain.seabattle.androlib;

/**
 * Each field holds the same integer its name ends with; change both together so lookups by name
 * still find the right value.
 */
public final class ViewIds
{
	/**
	 * Fields are static but not final, so any code can reassign them at run time, and readers see
	 * whatever value was stored last.
	 */
	public static int viewId2131230736 = 2131230736;
	/**
	 * The numbered fields are declared out of numeric order, but together they fill every value
	 * from 2131230720 to 2131230750 with no gap, so any new id in that range would repeat an
	 * existing one.
	 */
	public static int viewId2131230731 = 2131230731;
	public static int viewId2131230738 = 2131230738;
	public static int viewId2131230725 = 2131230725;
	public static int viewId2131230727 = 2131230727;
	public static int viewId2131230728 = 2131230728;
	public static int viewId2131230734 = 2131230734;
	public static int viewId2131230733 = 2131230733;
	public static int viewId2131230726 = 2131230726;
	public static int viewId2131230732 = 2131230732;
	public static int viewId2131230741 = 2131230741;
	public static int viewId2131230735 = 2131230735;
	public static int viewId2131230739 = 2131230739;
	public static int viewId2131230737 = 2131230737;
	public static int viewId2131230740 = 2131230740;
	/**
	 * 2131230720 is the lowest value of the range, even though it sits mid-list.
	 */
	public static int viewId2131230720 = 2131230720;
	public static int viewId2131230730 = 2131230730;
	public static int viewId2131230729 = 2131230729;
	public static int viewId2131230721 = 2131230721;
	public static int viewId2131230722 = 2131230722;
	public static int viewId2131230723 = 2131230723;
	public static int viewId2131230724 = 2131230724;
	/**
	 * Neighbouring pairs are swapped here too; for example, 2131230743 comes before 2131230742.
	 */
	public static int viewId2131230743 = 2131230743;
	public static int viewId2131230742 = 2131230742;
	public static int viewId2131230744 = 2131230744;
	public static int viewId2131230746 = 2131230746;
	public static int viewId2131230745 = 2131230745;
	public static int viewId2131230747 = 2131230747;
	public static int viewId2131230749 = 2131230749;
	public static int viewId2131230748 = 2131230748;
	public static int viewId2131230750 = 2131230750;

	// The view ids by name, as the app's resources number them.
	public static int deviceList = northern.captain.seabattle.R.id.deviceList;
	/**
	 * Each named field takes its value from R.id when ViewIds is initialised, so it follows the
	 * resource build rather than any numbered field above.
	 */
	public static int statusList = northern.captain.seabattle.R.id.statusList;
	public static int discoverableButton = northern.captain.seabattle.R.id.discoverableButton;
	public static int scanButton = northern.captain.seabattle.R.id.scanButton;
	public static int cancelButton = northern.captain.seabattle.R.id.cancelButton;
	public static int deviceName = northern.captain.seabattle.R.id.deviceName;
	public static int deviceAddress = northern.captain.seabattle.R.id.deviceAddress;
	public static int helpWebView = northern.captain.seabattle.R.id.helpWebView;
	public static int helpCloseButton = northern.captain.seabattle.R.id.helpCloseButton;
	/**
	 * The toast ids come in root-and-text pairs for the warning, message and info toasts, one pair
	 * for each toast layout.
	 */
	public static int toastWarningRoot = northern.captain.seabattle.R.id.toastWarningRoot;
	public static int toastWarningText = northern.captain.seabattle.R.id.toastWarningText;
	public static int toastMessageRoot = northern.captain.seabattle.R.id.toastMessageRoot;
	public static int toastMessageText = northern.captain.seabattle.R.id.toastMessageText;
	public static int toastInfoRoot = northern.captain.seabattle.R.id.toastInfoRoot;
	public static int toastInfoText = northern.captain.seabattle.R.id.toastInfoText;
}
