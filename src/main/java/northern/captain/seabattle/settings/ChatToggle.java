/*
 * Links the chat flag in Options to a settings row; reading reports the flag, and activating
 * closes the settings screen.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.Options;

final class ChatToggle implements ToggleOption
{
	final SettingsScreen screen;
	final Options settings;

	ChatToggle(SettingsScreen scr, Options s)
	{
		this.screen = scr;
		this.settings = s;
	}

	@Override
	public boolean getValue()
	{
		return settings.isChatOn();
	}

	@Override
	public void setValue(boolean val)
	{
		// Options only offers a toggle, so the flag is flipped only on a mismatch, and repeating
		// the same value changes nothing.
		if (settings.isChatOn() != val)
		 {
			settings.toggleChat();
		 }
	}

	@Override
	public void activate()
	{
		screen.goBack();
	}
}
