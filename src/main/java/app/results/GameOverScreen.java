/*
 * Builds the extra area of a win screen: one table added to root holding a rematch button and a
 * friend-menu button, each with a scale action. Each button's listener calls back into this
 * screen. RematchClickListener calls onExit, which shows "noRematch". FriendMenuClickListener
 * calls finishResponse, which shows "noAddFriend". Both handlers then run a wiggle action on the
 * same button. The two button fields are set in buildExtras and cleared in disposeStage, so the
 * handlers depend on buildExtras having run and disposeStage not yet having run.
 */
package app.results;

import com.badlogic.gdx.f.a.b.v;

import northern.captain.core.ActionProvider;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.actions.ScaleAction;
import northern.captain.seabattle.actions.WiggleAction;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.rival.WinScreen;
import northern.captain.seabattle.screen.GameNavigator;
import app.zentalio.aefeature.AeFeatureDialog;

/**
 * Game finishing options where friend menu and rematch show notices
 */
public final class GameOverScreen extends WinScreen {

    /**
     * Kept as fields so finishResponse and onExit can attach the wiggle to the button that was
     * pressed.
     */
    v friendMenuButton;
    v rematchButton;

    /**
     * @param stack Navigator
     * @param state Current game
     */
    public GameOverScreen(GameNavigator stack, GameState state) {
        super(stack, state);
    }

    @Override
    protected final void buildExtras(DataFile assets, v root) {
        v table = new v();
        rematchButton = assets.button("but_rematch", atlas);
        rematchButton.w().x = 0.5f;
        ActionProvider scaleAction2 = new ScaleAction(0.95f);
        rematchButton.a(scaleAction2.getAction(0.7f));
        rematchButton.b(true);
        table.e(rematchButton).l().g().h().i(rematchButton.k());
        root.e(table).g().l().b().h(rematchButton.l());
        // The listener holds this screen and calls onExit on each click.
        rematchButton.a(new RematchClickListener(this));

        //friends menu
        friendMenuButton = assets.button("but_fmenu", atlas);
        friendMenuButton.w().x = 0.5f;
        friendMenuButton.b(true);
        // A new ScaleAction is made here; the friend-menu button calls getAction(1), where rematch
        // used 0.7.
        scaleAction2 = new ScaleAction(0.95f);
        friendMenuButton.a(scaleAction2.getAction(1));
        table.e(friendMenuButton).l().j().g().k(friendMenuButton.k());
        friendMenuButton.a(new FriendMenuClickListener(this));
    }

    @Override
    protected final void finishResponse() {
        AeFeatureDialog.create("noAddFriend");
        friendMenuButton.a(new WiggleAction().build(0));
    }

    @Override
    protected final void onExit() {
        AeFeatureDialog.create("noRematch");
        rematchButton.a(new WiggleAction().build(0));
    }

    @Override
    public final void disposeStage() {
        super.disposeStage();
        // finishResponse and onExit dereference these, so they must not run after this point.
        friendMenuButton = null;
        rematchButton = null;
    }
}
