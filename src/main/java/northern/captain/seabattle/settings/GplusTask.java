/*
 * Fetches the GameContext listener each time it runs and acts on that listener's active state.
 */
package northern.captain.seabattle.settings;

import northern.captain.seabattle.listener.GameContext;
import northern.captain.seabattle.listener.GameListener;

final class GplusTask implements Runnable
{
	final GplusOption option;

	GplusTask(GplusOption opt)
	{
		this.option = opt;
	}

	@Override
	public void run()
	{
		GameListener gl = GameContext.getInstance().getListener();
		// An inactive listener gets startTimer with a null Runnable, and an active one gets
		// onResume instead.
		if (!gl.isActive())
		 {
			gl.startTimer((Runnable) null);
		 }
		else
		 {
			gl.onResume();
		 }
	}
}
