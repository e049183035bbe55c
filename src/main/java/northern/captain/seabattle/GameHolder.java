/*
 * Static holder for the game instance and the session DataStore, which the activity reads during
 * onCreate.
 */
package northern.captain.seabattle;

public abstract class GameHolder {
    public static GameHolder instance;
    public static DataStore session;

    public abstract DataStore getSession();
}
