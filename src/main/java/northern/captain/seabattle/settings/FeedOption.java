/*
 * An action row for feedback rather than a real toggle: its value is fixed at true, and setValue
 * ignores its input.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.Options;

final class FeedOption implements ToggleOption
{
	final SettingsScreen screen;
	final Options settings;

	FeedOption(SettingsScreen scr, Options s)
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
		// The feedback work is handed to postToUi as a FeedTask, and goBack then closes the
		// screen.
		GameBase.getInstance().postToUi(new FeedTask(this));
		screen.goBack();
	}
}
