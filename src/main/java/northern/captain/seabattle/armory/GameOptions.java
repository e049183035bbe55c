package northern.captain.seabattle.armory;

/**
 * Holds the width, height and mode values.
 */
public final class GameOptions extends BaseResult {

    protected int width;
    protected int height;
    protected int mode;

    protected GameOptions() {
        super();
    }
}
