/*
 * Drop target for ShipActor payloads that accepts only index 0. It calls b on its own actor with
 * (1, .6, .6, 1) when it rejects a ShipActor, and with (1, 1, 1, 1) at each drag start. A drop
 * ends by asking the owner's content2 to refresh.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b_2;
import northern.captain.seabattle.actions.DragSource;
import northern.captain.seabattle.actions.DragTarget;
import northern.captain.seabattle.actions.DragPayload;
import northern.captain.seabattle.fieldview.ShipActor;

public final class ChatLineHighlighter
        extends DragTarget {

    final FavoriteScreen owner;

    public ChatLineHighlighter(final FavoriteScreen owner,
                               final b_2 actor) {
        super(actor);
        this.owner = owner;
    }

    @Override
    public final boolean accept(final DragPayload selection) {
        // Stays false for non-ShipActor payloads and for any ShipActor whose index is not 0.
        boolean ret = false;

        if (selection.getObject().getClass() == ShipActor.class) {
            final ShipActor shipActor = (ShipActor) selection.getObject();
            if (shipActor.getIndex() == 0) {
                ret = true;
            } else {
                // Only a ShipActor with a nonzero index reaches this call; other payload classes
                // leave the actor's b values as they were.
                this.getActor().b(1f, .6f, .6f, 1);
            }
        }
        return ret;
    }

    @Override
    public final void dragStart(final DragSource copier, final DragPayload selection) {
        super.dragStart(copier, selection);
        // Runs after the base dragStart and restores (1, 1, 1, 1), so values set by a rejection in
        // an earlier drag do not carry into a new one.
        this.getActor().b(1f, 1f, 1f, 1);
    }

    @Override
    public final void drop(final DragPayload selection) {
        final ShipActor shipActor1 = (ShipActor) selection.getObject();
        final ShipActor shipActor2 = ((ShipActor) this.getActor());
        shipActor1.getIndex();
        shipActor2.getIndex();
        // The drop's only lasting effect is this refresh of the owner's content2.
        this.owner.content2.refresh();
    }
}
