/*
 * Links the ships flag in Options to a settings row. setValue calls toggleShips only when the
 * value differs, and activate closes the screen.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.Options;

final class ShipsToggle implements ToggleOption
{
	final SettingsScreen screen;
	final Options settings;

	ShipsToggle(SettingsScreen scr, Options s)
	{
		this.screen = scr;
		this.settings = s;
	}

	@Override
	public boolean getValue()
	{
		return settings.isShipsOn();
	}

	@Override
	public void setValue(boolean val)
	{
		if (settings.isShipsOn() != val)
		 {
			settings.toggleShips();
		 }
	}

	@Override
	public void activate()
	{
		screen.goBack();
	}
}
