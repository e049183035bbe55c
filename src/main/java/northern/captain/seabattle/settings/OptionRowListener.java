/*
 * Handles touches on one OptionRow. On press, the row gets the clickIn action chained with a
 * DelayedAction that calls back into this listener, plus touch feedback.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.ButtonListener;

final class OptionRowListener extends ButtonListener
{
	final OptionRow row;

	OptionRowListener(OptionRow row)
	{
		super();
		this.row = row;
	}

	@Override
	public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button)
	{
		com.badlogic.gdx.f.a.a_2 action = OptionRow.clickIn.createThen(0f, new DelayedAction(this));
		row.a(action);
		AssetPaths.Distances.touchFeedback();
		return true;
	}

	@Override
	public boolean g()
	{
		return true;
	}

	@Override
	public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button)
	{
		com.badlogic.gdx.f.a.a_2 action = OptionRow.clickOut.create(0f);
		row.a(action);
		AssetPaths.Distances.touchFeedback();
		// For an enabled style, the value is inverted and the row redrawn before activate runs.
		// Every option shown ends its activate in goBack, so each click closes the screen.
		if (row.style.enabled)
		 {
			row.option.setValue(!row.option.getValue());
			row.refresh();
		 }

		row.option.activate();
	}
}
