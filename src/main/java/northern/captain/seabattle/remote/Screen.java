/*
 * Screen contract that extends Matcher and adds session creation, a title, a listener, a count,
 * reset and refresh, plus ready, data and enabled queries.
 */
package northern.captain.seabattle.remote;

import northern.captain.core.Channel;
import northern.captain.core.Matcher;

public abstract interface Screen extends Matcher
{
	public abstract Channel createSession(Object source, boolean value);

	public abstract void setTitle(String title);

	public abstract void setListener(Listener listener);

	public abstract int getCount();

	public abstract void reset();

	public abstract void refresh();

	public abstract boolean isReady();

	public abstract Object getData();

	public abstract boolean isEnabled();
}
