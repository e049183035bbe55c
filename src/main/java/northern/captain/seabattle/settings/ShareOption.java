/*
 * An action row with a fixed true value and a no-op setter. activate calls
 * ServiceHolder.initialize directly, not through postToUi, then closes the screen.
 */
package northern.captain.seabattle.settings;

import northern.captain.core.holder.ServiceHolder;

final class ShareOption implements ToggleOption
{
	final SettingsScreen screen;

	ShareOption(SettingsScreen scr)
	{
		this.screen = scr;
	}

	@Override
	public boolean getValue()
	{
		return true;
	}

	@Override
	public void setValue(boolean val)
	{
	}

	@Override
	public void activate()
	{
		ServiceHolder.getInstance().initialize();
		screen.goBack();
	}
}
