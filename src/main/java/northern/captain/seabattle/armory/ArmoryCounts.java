/*
 * Plain mutable holder of five integer counters, slotA to slotE.
 */
package northern.captain.seabattle.armory;

public final class ArmoryCounts {

	public int slotA;
	public int slotB;
	public int slotC;
	public int slotD;
	public int slotE;

}
