package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b_2;
import northern.captain.seabattle.engine.AssetPaths;
import northern.captain.seabattle.engine.actions.ItemListener;
import northern.captain.seabattle.engine.actions.ItemSelection;
import northern.captain.seabattle.fieldview.ShipActor;

/**
 * Drop listener that takes only ShipActor targets with an index other than zero and highlights
 * that index in the owner's content.
 */
final class ChatSelectedItemListener
        extends ItemListener {

    final FavoriteScreen owner;

    ChatSelectedItemListener(final FavoriteScreen owner,
                             final b_2 actor) {
        super(actor);
        this.owner = owner;
    }


    @Override
    public final boolean accepts(final ItemSelection selection) {
        // The exact class is compared, so ShipActor subclasses are rejected. Index zero is refused
        // here and checked again in handle.
        return (selection.getTarget().getClass() == ShipActor.class)
                && ((ShipActor) selection.getTarget()).getIndex() != 0;
    }

    @Override
    public final void handle(final ItemSelection selection) {
        final ShipActor shipActor = (ShipActor) selection.getTarget();
        if (shipActor.getIndex() != 0) {
            this.owner.content2.highlight(shipActor.getIndex());
        }
        // The select sound plays even when nothing is highlighted.
        AssetPaths.instance.playSelect();
    }
}
