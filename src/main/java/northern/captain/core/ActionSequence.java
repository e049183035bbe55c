/*
 * Keeps a list of touchable items, each an actor with an optional ButtonListener, and plays
 * ActionProvider-built actions on them. updateWave brings the items in with staggered delays, and
 * handleTap plays the enter action. On release, handleTouch either plays the exit action or fires
 * the touched item's listener. It fires the listener at once through runCurrent, or it plays the
 * finish action on the touched item while the other items get staggered item actions. currentIndex
 * carries the chosen item from handleTouch to runCurrent. Enter and exit actions are used without
 * null checks, so set them before any touch arrives.
 */
package northern.captain.core;

import java.util.ArrayList;
import java.util.List;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.actions.ButtonListener;

public final class ActionSequence implements Runnable {
	ActionProvider enterAction;
	ActionProvider finishAction;
	ActionProvider exitAction;
	ActionProvider itemAction;
	ActionProvider waveAction;
	ActionProvider disabledEffect;
	ActionProvider enabledEffect;
	/**
	 * Set true in the constructor; together with a finishAction it makes handleTouch play the
	 * finish chain on the touched item instead of calling runCurrent directly.
	 */
	private boolean sequential;
	/**
	 * Delay step between the itemAction of successive untouched items in handleTouch.
	 */
	float itemDelay = 0.1f;
	List items = new ArrayList();

	Callback runner = new Listener1(this);

	/**
	 * Index of the item whose listener runCurrent fires; -1 means none, and runCurrent resets it
	 * to -1 after firing, so a repeated run does nothing.
	 */
	int currentIndex = -1;
	/**
	 * Delay step between items in updateWave; 0.13 unless changed.
	 */
	private float waveSpacing;

	public ActionSequence() {
		this.sequential = true;
		this.waveSpacing = 0.13f;
	}

	/**
	 * Returns the new item's index, which is the list size before the add; the InputAdapter1 is
	 * attached to the actor only when a listener is given.
	 */
	public final int addItem(int tag, com.badlogic.gdx.f.a.b_2 actor, ButtonListener stateDef) {
		int size = items.size();
		items.add(new TouchState(this, tag, actor, stateDef));
		if (stateDef != null) {
			actor.a(new InputAdapter1(this));
		}
		return size;
	}

	/**
	 * Raises event 10 on the game listener, calls c on the actor and hands it enterAction built
	 * with no delay; enterAction must be set first. Always returns true.
	 */
	final boolean handleTap(com.badlogic.gdx.f.a.b_2 parentActor) {
		GameBase.getInstance().getListener().onEvent(10, true);
		parentActor.c();
		parentActor
				.a(this.enterAction.create(0.0f));
		return true;
	}

	final boolean handleTouch(com.badlogic.gdx.f.a.b_2 parentActor,
			float parentX, float parentY) {
		// The touch only counts when released over the actor or one of its children.
		com.badlogic.gdx.f.a.b_2 hitActor = parentActor.a(
				parentX, parentY, true);
		// A miss plays exitAction and reports the touch as not handled.
		if (hitActor == null || !hitActor.a(parentActor)) {
			parentActor.c();
			parentActor.a(this.exitAction.create(0.0f));
			return false;
		}
		int size = this.items.size();

		int targetIndex = 0;
		// Linear search for the item that owns parentActor; if the same actor was added twice, the
		// first match wins.
		while (true) {
			int i = targetIndex;
			if (i < size) {
				TouchState item = (TouchState) this.items.get(i);
				if (item.actor != parentActor) {
					targetIndex = i + 1;
				} else {
					this.currentIndex = i;
					boolean run = false;
					if (this.currentIndex >= 0
							&& this.currentIndex < this.items.size()) {
						TouchState selected = (TouchState) this.items
								.get(this.currentIndex);
						if (selected.action != null) {
							com.badlogic.gdx.f.a.f event = new com.badlogic.gdx.f.a.f();
							event.b(selected.actor);
							// The listener's onPressed decides whether the release goes ahead;
							// false plays exitAction, as for a miss.
							run = selected.action.onPressed();
						}
					}
					if (!run) {
						parentActor.c();
						parentActor.a(
								this.exitAction.create(0.0f));
						return false;
					}
					// Without a finish action, the listener fires at once through runCurrent,
					// which also plays exitAction on the item.
					if (!this.sequential || this.finishAction == null) {
						runCurrent();
					} else {
						int touchedIndex = this.currentIndex;
						size = this.items.size();
						float time = 0.0f;
						for (int j = 0; j < size; j++) {
							com.badlogic.gdx.f.a.b_2 actor = ((TouchState) this.items.get(j)).actor;
							if (j == touchedIndex) {
								actor.c();
								// This sequence, whose run calls runCurrent, is passed to a_2.a,
								// and the result becomes finishAction's parent action; handleTouch
								// does not call runCurrent in this branch, so currentIndex stays
								// set.
								com.badlogic.gdx.f.a.a_2 one = com.badlogic.gdx.f.a.a.a_2.a(this);
								one.b();
								actor.a(
										this.finishAction
												.create(0.0f, one));
							} else if (this.itemAction == null) {
								actor.c();
							} else {
								actor.c();
								actor.a(
										this.itemAction.create(time));
								// The touched item takes no step: with itemDelay 0.1, touching
								// item 1 of four gives items 0, 2 and 3 the delays 0, 0.1 and 0.2.
								time += this.itemDelay;
							}
						}
					}
					return true;
				}
			} else {
				// No item owns the actor, so the pending index is cleared and exitAction plays.
				this.currentIndex = -1;
				parentActor.c();
				parentActor.a(this.exitAction.create(0.0f));
				return false;
			}
		}
	}

	/**
	 * Fires the pending item's listener with a fresh event at 0,0. It relies on that item having a
	 * listener, which handleTouch checked before choosing it.
	 */
	private void runCurrent() {
		if (this.currentIndex >= 0 && this.currentIndex < this.items.size()) {
			TouchState loading = (TouchState) this.items.get(this.currentIndex);
			com.badlogic.gdx.f.a.f event = new com.badlogic.gdx.f.a.f();
			event.b(loading.actor);
			loading.action.a(event, 0.0f, 0.0f);
			this.currentIndex = -1;
			// exitAction is played here only when no finishAction is set.
			if (this.finishAction == null) {
				loading.actor.a(
						this.exitAction.create(0.0f));
			}
		}
	}

	public final void clear() {
		this.items.clear();
	}

	public final void reset() {
		clear();
	}

	/**
	 * Each item i gets waveAction delayed by i * waveSpacing + stateTime; spacing 0.13 and
	 * stateTime 0.5 put item 2 at 0.76. An item with a tween has tween.create(0) passed as the
	 * parent action. Nothing happens without a waveAction.
	 */
	public final void updateWave(float stateTime) {
		int size = this.items.size();
		if (this.waveAction != null) {
			for (int i = 0; i < size; i++) {
				TouchState item = (TouchState) this.items.get(i);
				item.actor.c();
				item.actor.a(
						item.tween == null
								? this.waveAction.create(
										(i * this.waveSpacing)
												+ stateTime)
								: this.waveAction.create(
										(i * this.waveSpacing) + stateTime,
										item.tween.create(0.0f)));
			}
		}
	}

	/**
	 * Records each actor's k, l and t values so that restoreState can hand them back through a and
	 * h.
	 */
	public final void captureState() {
		for (TouchState item : (List<TouchState>) items) {
			item.startX = item.actor.k();
			item.startY = item.actor.l();
			item.startTime = item.actor.t();
		}
	}

	/**
	 * Uses the values from the last captureState, so call that first.
	 */
	public final void restoreState() {
		for (TouchState item : (List<TouchState>) items) {
			item.actor.a(item.startX, item.startY);
			item.actor.h(item.startTime);
		}
	}

	public final void setWaveSpacing(float waveSpacing) {
		this.waveSpacing = waveSpacing;
	}

	public final void setEnterAction(ActionProvider stateDef) {
		this.enterAction = stateDef;
	}

	public final void setExitAction(ActionProvider stateDef) {
		this.exitAction = stateDef;
	}

	public final void setFinishAction(ActionProvider stateDef) {
		this.finishAction = stateDef;
	}

	public final void setItemAction(ActionProvider stateDef) {
		this.itemAction = stateDef;
	}

	public final void setWaveAction(ActionProvider stateDef) {
		this.waveAction = stateDef;
	}

	/**
	 * Lets the sequence itself serve as a Runnable, as in handleTouch's finish chain.
	 */
	@Override
	public final void run() {
		runCurrent();
	}

	// The menu screens name the same steps in their own words: the enter effect is the wave that
	// brings the items in, press/release are the enter/exit actions of a touch.
	public final int addButton(int tag, com.badlogic.gdx.f.a.b_2 actor, ButtonListener stateDef) {
		return addItem(tag, actor, stateDef);
	}

	public final void setEnterEffect(ActionProvider stateDef) {
		setWaveAction(stateDef);
	}

	public final void setPressEffect(ActionProvider stateDef) {
		setEnterAction(stateDef);
	}

	public final void setReleaseEffect(ActionProvider stateDef) {
		setExitAction(stateDef);
	}

	/**
	 * Sets the wave spacing, not itemDelay.
	 */
	public final void setDelay(float waveSpacing) {
		setWaveSpacing(waveSpacing);
	}

	public final void prepare() {
		captureState();
	}

	public final void rewind() {
		restoreState();
	}

	public final void play(float stateTime) {
		updateWave(stateTime);
	}

	/**
	 * Calls c on every actor but keeps the items; dispose follows this with clear.
	 */
	public final void stop() {
		for (TouchState item : (List<TouchState>) items)
			item.actor.c();
	}

	public final void dispose() {
		stop();
		clear();
	}

	public final void setDisabledEffect(ActionProvider stateDef) {
		this.disabledEffect = stateDef;
	}

	public final void setEnabledEffect(ActionProvider stateDef) {
		this.enabledEffect = stateDef;
	}

	/**
	 * Asks each item's listener whether it is enabled and plays the disabled or enabled effect on
	 * the items whose answer changed.
	 */
	public final void refresh() {
		// Items without a listener are skipped and keep their stored flag.
		for (TouchState item : (List<TouchState>) items) {
			if (item.action == null)
				continue;
			boolean enabled = item.action.isEnabled();
			if (enabled == item.enabled)
				continue;
			// The flag is updated even when the matching effect is null, so the change is not
			// replayed later.
			item.enabled = enabled;
			ActionProvider effect = enabled ? this.enabledEffect : this.disabledEffect;
			if (effect != null) {
				item.actor.c();
				item.actor.a(effect.create(0.0f));
			}
		}
	}
}
