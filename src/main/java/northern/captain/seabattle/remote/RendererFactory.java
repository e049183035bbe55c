/*
 * Holds one shared abstract factory, set by a subclass through the static field, that builds
 * screens and remote player views.
 */
package northern.captain.seabattle.remote;

import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.game.RemotePlayer;

public abstract class RendererFactory
{
	protected static RendererFactory instance;

	public static RendererFactory getInstance()
	{
		return instance;
	}

	public abstract Screen createScreen();

	public abstract RemotePlayer createView(Object source, boolean value, Rank rank);
}
