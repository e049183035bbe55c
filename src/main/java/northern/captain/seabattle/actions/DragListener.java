/*
 * Follows presses for one DragSource, keeping all drag state on the shared DragController, so its
 * listeners track at most one press at a time. a() claims the press slot, stamps the time and asks
 * the source for a payload. b() hit-tests under the pointer, picks the active target and places a
 * feedback actor. c() frees the slot and, while dragging is still true, hands the payload to the
 * target's drop, then clears the shared fields.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class DragListener extends com.badlogic.gdx.f.a.c.i {
		final DragController controller;
		final DragSource source;

		DragListener(DragController dragController, DragSource dragSource) {
			super();
			controller = dragController;
			source = dragSource;
		}

		@Override
		public final void a(InputEvent event, int button) {
			// A press that is already tracked keeps the slot, so this press starts nothing.
			if (controller.pressPointer != -1) {
				event.c();
				return;
			}
			controller.pressPointer = button;

			controller.pressTime = System.currentTimeMillis();

			c();
			d();
			// A null payload makes later drag events for this press do nothing.
			controller.payload = source.createPayload();

			event.c();
		}

		@Override
		public final void b(InputEvent event, int button) {
			if (controller.payload == null)
				return;
			if (button != controller.pressPointer)
				return;

			Stage stage = event.j();

			// The feedback actor is made untouchable during the hit-tests so it cannot hit itself,
			// and its previous touchable value is put back afterwards.
			Touchable touchable = null;
			if (controller.hoverTarget != null) {
				touchable = controller.hoverTarget.i();
				controller.hoverTarget.setTouchable(Touchable.disabled);
			}
			
			controller.dragging = false;
			DragTarget newTarget = null;
			// Touchable actors are tried first, then any actor.
			Actor actor = event.j().hit(event.k(), event.l(),
					true);
			if (actor == null)
				actor = event.j().hit(event.k(),
						event.l(), false);
			if (actor != null) {
				int j = 0;
				for (int n = controller.targets.b; j < n; j++) {
					DragTarget target = (DragTarget) controller.targets.a(j);
					if (!target.actor.b(actor))
						continue;
					target.actor.a(controller.ORIGIN.a(event.k(), event.l()));
					controller.dragging = target.accept(controller.payload);
					newTarget = target;
					break;
				}
			}
			// The target being left, not the one entered, receives dragStart.
			if (newTarget != controller.activeTarget) {
				if (controller.activeTarget != null)
					controller.activeTarget.dragStart(source, controller.payload);
				controller.activeTarget = newTarget;
			}
			if (controller.hoverTarget != null)
				controller.hoverTarget.setTouchable(touchable);

			Actor dragActor = null;
			// Over an accepting target invalidActor is shown and over a rejecting one dropActor;
			// elsewhere, or when that field is null, validActor is shown.
			if (controller.activeTarget != null) {
				if (controller.dragging)
					dragActor = controller.payload.invalidActor;
				else
					dragActor = controller.payload.dropActor;
			}
			if (dragActor == null)
				dragActor = controller.payload.validActor;
			if (dragActor != null) {
				if (controller.hoverTarget != dragActor) {
					if (controller.hoverTarget != null)
						controller.hoverTarget.a();
					controller.hoverTarget = dragActor;
					stage.a(dragActor);
				}
				// Example: a pointer at (100, 50) with n() of 30 places the actor at (114, 0),
				// since 50 - 20 - 30 is 0; negative results are clamped to 0.
				float actorX = event.k() + controller.offsetX;
				float actorY = event.l() + controller.offsetY
						- dragActor.n();
				dragActor.a(
						actorX < 0 ? 0 : actorX,
						actorY < 0 ? 0 : actorY);
			}
		}

		@Override
		public final void c(InputEvent event, int button) {
			if (button != controller.pressPointer)
				return;

			// the press ends here even when it carries no payload, so the next press is tracked
			controller.pressPointer = -1;
			if (controller.payload == null)
				return;

			// Example: a release 120 ms after the press is under the 180 ms dragDelay, so nothing
			// is dropped.
			if (System.currentTimeMillis() - controller.pressTime < controller.dragDelay)
				controller.dragging = false;

			if (controller.hoverTarget != null)
				controller.hoverTarget.a();

			// Only accept on the target that then became active can leave dragging true, so
			// activeTarget is non-null here.
			if (controller.dragging) {
				controller.activeTarget.actor.a(controller.ORIGIN
						.a(event.k(), event.l()));
				controller.activeTarget.drop(controller.payload);
			}

			if (controller.activeTarget != null)
				controller.activeTarget.dragStart(source, controller.payload);

			controller.source = null;
			controller.payload = null;
			controller.activeTarget = null;
			controller.dragging = false;
			controller.hoverTarget = null;
		}
	}
