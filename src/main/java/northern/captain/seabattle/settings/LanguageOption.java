/*
 * An action row for language choice: getValue is fixed at true, so an enabled style always shows
 * its on icon and text. setValue is a no-op, and activate posts a LanguageTask before closing the
 * screen.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.Options;

final class LanguageOption implements ToggleOption
{
	final SettingsScreen screen;
	final Options settings;

	LanguageOption(SettingsScreen scr, Options s)
	{
		this.screen = scr;
		this.settings = s;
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
		GameBase.getInstance().postToUi(new LanguageTask(this));
		screen.goBack();
	}
}
