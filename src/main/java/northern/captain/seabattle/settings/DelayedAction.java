/*
 * Wraps an OptionRowListener so that a step can call its three-argument a with a null event and
 * zero coordinates.
 */
package northern.captain.seabattle.settings;

final class DelayedAction extends com.badlogic.gdx.f.a.a_2
{
	final OptionRowListener listener;

	DelayedAction(OptionRowListener optionRowListener)
	{
		super();
		this.listener = optionRowListener;
	}

	@Override
	public boolean a(float delta)
	{
		listener.a(null, 0f, 0f);
		return true;
	}
}
