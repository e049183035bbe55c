/*
 * Maps a player kind number to a game controller. Kind 0 gets the shared AndroidPlayer with its
 * current profile, 2 a new remote server game and 3 a new human player bound to the current game
 * state; every other number, including 1, yields null, so callers must check the result.
 */
package northern.captain.seabattle.androlib.ui;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.game.AndroidPlayer;
import northern.captain.seabattle.game.GameController;
import northern.captain.seabattle.game.HumanPlayer;
import northern.captain.seabattle.game.PlayerRegistry;
import northern.captain.seabattle.game.RemoteServerGame;

/**
 * Creates the player for the given player type; null for unknown types.
 */
public final class ScreenFactory extends PlayerRegistry {
    @Override
    public final GameController getPlayer(int playerKey) {
        GameController gameController = null;
        switch (playerKey) {
            case 0:
                gameController = AndroidPlayer.getInstance().withProfile(AndroidPlayer.getProfile());
                break;
            case 2:
                gameController = new RemoteServerGame(GameBase.getInstance());
                break;
            case 3:
                gameController = new HumanPlayer(GameBase.getInstance(), GameBase.getInstance().getGameState());
                break;
            default:
                break;
        }
        return gameController;
    }
}
