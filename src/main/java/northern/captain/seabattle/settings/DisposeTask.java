/*
 * A Runnable that calls release on its SettingsScreen, so that teardown can be handed around as a
 * task.
 */
package northern.captain.seabattle.settings;

final class DisposeTask implements Runnable
{
	final SettingsScreen screen;

	DisposeTask(SettingsScreen dlg)
	{
		this.screen = dlg;
	}

	@Override
	public void run()
	{
		screen.release();
	}
}
