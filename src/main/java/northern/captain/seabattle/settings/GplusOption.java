/*
 * A settings row that mirrors whether the GameContext listener reports itself active. setValue
 * does nothing, and activate hands a GplusTask to postToUi and then closes the screen.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.listener.GameContext;

final class GplusOption implements ToggleOption
{
	final SettingsScreen screen;

	GplusOption(SettingsScreen scr)
	{
		this.screen = scr;
	}

	@Override
	public boolean getValue()
	{
		return GameContext.getInstance().getListener().isActive();
	}

	@Override
	public void setValue(boolean val)
	{
	}

	@Override
	public void activate()
	{
		GameBase.getInstance().postToUi(new GplusTask(this));
		screen.goBack();
	}
}
