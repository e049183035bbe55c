package northern.captain.seabattle.ui.actions;

/**
 * List of the player's armory items on the profile screen; aa() rebuilds it.
 */
public class ArmoryPanel extends ScrollList {
}
