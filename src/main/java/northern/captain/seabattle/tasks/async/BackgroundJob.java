/*
 * execute runs both steps on the calling thread, in order; an exception from doInBackground skips
 * onPostExecute.
 */
package northern.captain.seabattle.tasks.async;

/**
 * A job run by the computer player's thread: execute starts it, doInBackground is the work off the
 * UI thread, onPostExecute runs after it on the UI side.
 */
public abstract class BackgroundJob {

	public void execute() {
		doInBackground();
		onPostExecute();
	}

	public abstract void doInBackground();

	public void onPostExecute() {
	}
}
