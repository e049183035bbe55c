/*
 * Attaches one payload value to its base type through a plain getter and setter.
 */
package northern.captain.seabattle.actions;

public final class ActorTarget extends com.badlogic.gdx.f.a.b.v {
	private com.badlogic.gdx.f.a.b.f payload;

	public final com.badlogic.gdx.f.a.b.f getPayload() {
		return payload;
	}

	public final void setPayload(com.badlogic.gdx.f.a.b.f p) {
		this.payload = p;
	}

}
