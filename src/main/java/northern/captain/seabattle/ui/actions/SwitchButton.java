/*
 * Adds nothing to IconButton beyond its type; the constructor only passes the icon on.
 */
package northern.captain.seabattle.ui.actions;

import com.badlogic.gdx.f.a.b.f;

import northern.captain.seabattle.ui.widgets.IconButton;

/**
 * Two-state image button of the high-score screen; its click listener swaps the image's drawable
 * (Z().a(..)) when the state changes.
 */
public class SwitchButton extends IconButton {
	public SwitchButton(f icon) {
		super(icon);
	}
}
