/*
 * Links the shoot flag in Options to a settings row. Flipping happens only on a mismatch, so the
 * same value twice is a no-op; activate closes the screen.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.Options;

final class ShootToggle implements ToggleOption
{
	final SettingsScreen screen;
	final Options settings;

	ShootToggle(SettingsScreen scr, Options s)
	{
		this.screen = scr;
		this.settings = s;
	}

	@Override
	public boolean getValue()
	{
		return settings.isShootOn();
	}

	@Override
	public void setValue(boolean val)
	{
		if (settings.isShootOn() != val)
		 {
			settings.toggleShoot();
		 }
	}

	@Override
	public void activate()
	{
		screen.goBack();
	}
}
