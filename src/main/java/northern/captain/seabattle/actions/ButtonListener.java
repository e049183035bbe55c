package northern.captain.seabattle.actions;

public abstract class ButtonListener extends com.badlogic.gdx.f.a.c.g {
	/**
	 * Subclasses report whether they are currently open.
	 */
	public abstract boolean isOpen();
}
