package northern.captain.seabattle.actions;

public abstract class ButtonListener extends com.badlogic.gdx.f.a.c.g {
	/**
	 * Subclasses report whether they are currently open (whether the press goes on).
	 */
	public boolean isOpen() {
		return true;
	}

	// The subclasses give this one answer under many names: each name asks the next, so
	// onPressed() (asked by ActionSequence) reaches whichever one a subclass overrides.
	public boolean onPressed() { return consumesTouch(); }
	public boolean consumesTouch() { return isEnabled(); }
	public boolean isEnabled() { return isConsumingTouch(); }
	public boolean isConsumingTouch() { return beforeClick(); }
	public boolean beforeClick() { return isClickHandled(); }
	public boolean isClickHandled() { return consumesInput(); }
	public boolean consumesInput() { return canHandleBack(); }
	public boolean canHandleBack() { return capturesTouch(); }
	public boolean capturesTouch() { return isModal(); }
	public boolean isModal() { return handlesTouch(); }
	public boolean handlesTouch() { return touchDown(); }
	public boolean touchDown() { return isInteractive(); }
	public boolean isInteractive() { return activate(); }
	public boolean activate() { return isOpen(); }

	/** Some subclasses take the click under the name onClick, others under onTouch. */
	@Override
	public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
		onClick(event, x, y);
	}

	public void onClick(com.badlogic.gdx.f.a.f event, float x, float y) {
		onTouch(event, x, y);
	}

	public void onTouch(com.badlogic.gdx.f.a.f event, float x, float y) {
	}
}
