/*
 * Binds the server flag in Options to a settings row. setValue calls toggleServer only when the
 * value differs, and activate closes the settings screen.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.Options;

final class ServerToggle implements ToggleOption
{
	final SettingsScreen screen;
	final Options settings;

	ServerToggle(SettingsScreen scr, Options s)
	{
		this.screen = scr;
		this.settings = s;
	}

	@Override
	public boolean getValue()
	{
		return settings.isServerOn();
	}

	@Override
	public void setValue(boolean val)
	{
		if (settings.isServerOn() != val)
		 {
			settings.toggleServer();
		 }
	}

	@Override
	public void activate()
	{
		screen.goBack();
	}
}
