/*
 * A Runnable that calls sendFeedback on the Options held by its FeedOption.
 */
package northern.captain.seabattle.settings;

final class FeedTask implements Runnable
{
	final FeedOption option;

	FeedTask(FeedOption option)
	{
		this.option = option;
	}

	@Override
	public void run()
	{
		option.settings.sendFeedback();
	}
}
