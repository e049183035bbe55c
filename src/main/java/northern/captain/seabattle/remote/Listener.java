/*
 * Callback contract with a source-and-flag change notice plus start and stop notices.
 */
package northern.captain.seabattle.remote;

public interface Listener
{
	public abstract void onChanged(Object source, boolean value);

	public abstract void onStart();

	public abstract void onStop();
}
