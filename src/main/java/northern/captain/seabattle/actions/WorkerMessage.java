/*
 * A plain holder with public fields; setWhat returns the node itself so calls can chain.
 */
package northern.captain.seabattle.actions;

/**
 * Pooled message node of a WorkerThread; next links the free list.
 */
public class WorkerMessage {
	public int what;
	public Object obj;
	public WorkerMessage next;

	public final WorkerMessage setWhat(int what) {
		this.what = what;
		return this;
	}
}
