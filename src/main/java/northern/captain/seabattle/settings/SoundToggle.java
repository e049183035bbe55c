/*
 * Binds the sound flag in Options to a settings row. setValue calls toggleSound only when the
 * value differs, and activate closes the settings screen.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.Options;

final class SoundToggle implements ToggleOption
{
	final SettingsScreen screen;
	final Options settings;

	SoundToggle(SettingsScreen scr, Options s)
	{
		this.screen = scr;
		this.settings = s;
	}

	@Override
	public boolean getValue()
	{
		return settings.isSoundOn();
	}

	@Override
	public void setValue(boolean val)
	{
		if (settings.isSoundOn() != val)
		 {
			settings.toggleSound();
		 }
	}

	@Override
	public void activate()
	{
		screen.goBack();
	}
}
