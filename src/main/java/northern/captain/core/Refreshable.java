/*
 * Implemented by objects that react to a refresh call, as InfoDialog does by simulating OK.
 */
package northern.captain.core;

public interface Refreshable {

	public void refresh();
}
