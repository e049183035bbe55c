package northern.captain.seabattle.androlib;

/**
 * Runs the sound loading, then reports completion, on its own thread.
 */
final class SoundLoader implements Runnable
{
	SoundLoader(SoundManager owner)
	{
		this.owner = owner;
	}

	final SoundManager owner;

	@Override
	public final void run()
	{
		// All sounds must be loaded before the check is verified, so this order must not be swapped.
		this.owner.release();
		this.owner.soundPool.verify();
	}
}
