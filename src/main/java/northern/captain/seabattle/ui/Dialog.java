package northern.captain.seabattle.ui;

/**
 * Marker type of a dialog a screen keeps open (ShipPlacementScreen.dialog).
 */
public class Dialog {
}
