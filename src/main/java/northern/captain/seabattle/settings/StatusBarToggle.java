/*
 * Binds the status bar flag in Options to a settings row. toggleStatusBar runs only when the
 * requested value differs, and activate closes the screen.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.Options;

final class StatusBarToggle implements ToggleOption
{
	final SettingsScreen screen;
	final Options settings;

	StatusBarToggle(SettingsScreen scr, Options s)
	{
		this.screen = scr;
		this.settings = s;
	}

	@Override
	public boolean getValue()
	{
		return settings.isStatusBarOn();
	}

	@Override
	public void setValue(boolean val)
	{
		if (settings.isStatusBarOn() != val)
		 {
			settings.toggleStatusBar();
		 }
	}

	@Override
	public void activate()
	{
		screen.goBack();
	}
}
