/*
 * Connects the effects flag in Options to a settings row. setValue calls toggleEffects only when
 * the requested value differs from the current one, so setting the same value twice leaves it
 * unchanged. activate closes the settings screen.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.Options;

/**
 * Graphic effect toggle
 */
final class EffectToggle implements ToggleOption
{
	final SettingsScreen screen;
	final Options settings;

	EffectToggle(SettingsScreen scr, Options s)
	{
		this.screen = scr;
		this.settings = s;
	}

	@Override
	public boolean getValue()
	{
		return settings.isEffectsOn();
	}

	@Override
	public void setValue(boolean val)
	{
		if (settings.isEffectsOn() != val)
		 {
			settings.toggleEffects();
		 }
	}

	@Override
	public void activate()
	{
		screen.goBack();
	}
}
