/*
 * Drag source whose payload carries the source actor as its object and a separate ShipActor copy
 * as the valid-drop actor.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b_2;
import northern.captain.seabattle.actions.DragSource;
import northern.captain.seabattle.actions.DragPayload;
import northern.captain.seabattle.fieldview.ShipActor;

public final class ChatLineCopier
        extends DragSource {

    final FavoriteScreen owner;

    public ChatLineCopier(final FavoriteScreen owner, final b_2 actor) {
        super(actor);
        this.owner = owner;
    }

    @Override
    public final DragPayload createPayload() {
        final DragPayload selection = new DragPayload();
        selection.setObject(this.getActor());
        // The source actor is only set as the payload object; a new ShipActor built from it is the
        // one given to setValidActor.
        final ShipActor dragActor = new ShipActor((ShipActor) this.getActor());
        // Passes half of the copy's m() and n() to d; for example, m()=40 and n()=20 give d(20,
        // 10).
        dragActor.d(dragActor.m() / 2, dragActor.n() / 2);
        selection.setValidActor(dragActor);
        return selection;
    }

}
