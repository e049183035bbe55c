package northern.captain.seabattle.androlib;

/**
 * Each field's value matches the number in its name; keep the two in step when editing.
 */
public final class LayoutIds
{
	/**
	 * The values run in one unbroken sequence of eight.
	 */
	public static int layoutId2130903040 = 2130903040;
	public static int layoutId2130903041 = 2130903041;
	public static int layoutId2130903042 = 2130903042;
	public static int layoutId2130903043 = 2130903043;
	public static int layoutId2130903044 = 2130903044;
	public static int layoutId2130903045 = 2130903045;
	public static int layoutId2130903046 = 2130903046;
	public static int layoutId2130903047 = 2130903047;
}
