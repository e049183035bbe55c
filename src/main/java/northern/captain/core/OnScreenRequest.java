/*
 * Carries the id of an incoming on-screen message and the handler that dispatched it.
 */
package northern.captain.core;

import northern.captain.seabattle.screen.IdentifiedBase;

final class OnScreenRequest extends IdentifiedBase {

	final ScreenMessageHandler owner;
	
	OnScreenRequest(ScreenMessageHandler owner, int id) {
		super(id);
		this.owner = owner;
	}

}
