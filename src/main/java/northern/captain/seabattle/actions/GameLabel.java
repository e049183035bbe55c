/*
 * setText is final and only hands the text to the inherited a; the constructor passes both
 * arguments to the superclass.
 */
package northern.captain.seabattle.actions;

/** A label whose number CounterAction reads and counts to. */
public class GameLabel extends com.badlogic.gdx.f.a.b.g {

	public GameLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	public final void setText(CharSequence text) {
		a(text);
	}
}
