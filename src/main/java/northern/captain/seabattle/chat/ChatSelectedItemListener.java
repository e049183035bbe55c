/*
 * Drop target that takes any exact ShipActor except index 0. Dropping one makes the owner's
 * content2 remove the ship at that index and plays the select sound.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b_2;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.DragTarget;
import northern.captain.seabattle.actions.DragPayload;
import northern.captain.seabattle.fieldview.ShipActor;

final class ChatSelectedItemListener
        extends DragTarget {

    final FavoriteScreen owner;

    ChatSelectedItemListener(final FavoriteScreen owner,
                             final b_2 actor) {
        super(actor);
        this.owner = owner;
    }


    @Override
    public final boolean accept(final DragPayload selection) {
        // This is the complement of ChatLineHighlighter, which accepts only index 0.
        return (selection.getObject().getClass() == ShipActor.class)
                && ((ShipActor) selection.getObject()).getIndex() != 0;
    }

    @Override
    public final void drop(final DragPayload selection) {
        final ShipActor shipActor = (ShipActor) selection.getObject();
        // Repeats the accept rule, so an index-0 payload never reaches removeShip even when drop
        // is called without accept.
        if (shipActor.getIndex() != 0) {
            this.owner.content2.removeShip(shipActor.getIndex());
        }
        // The select sound plays even when nothing is removed.
        AssetPaths.Distances.playSelect();
    }
}
