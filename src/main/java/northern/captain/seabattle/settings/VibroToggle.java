/*
 * Binds the vibro flag in Options to a settings row. setValue calls toggleVibro only on a
 * mismatch, and activate closes the settings screen.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.Options;

final class VibroToggle implements ToggleOption
{
	final SettingsScreen screen;
	final Options settings;

	VibroToggle(SettingsScreen scr, Options s)
	{
		this.screen = scr;
		this.settings = s;
	}

	@Override
	public boolean getValue()
	{
		return settings.isVibroOn();
	}

	@Override
	public void setValue(boolean val)
	{
		if (settings.isVibroOn() != val)
		 {
			settings.toggleVibro();
		 }
	}

	@Override
	public void activate()
	{
		screen.goBack();
	}
}
