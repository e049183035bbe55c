/*
 * Adds eight integer fields to BaseResult; the class is final and its constructor is protected, so
 * only this package can create it.
 */
package northern.captain.seabattle.armory;

public final class GameOptions extends BaseResult {

    protected int width;
    protected int height;
    protected int mode;
    protected int mainMenuAtlas;
    protected int gametypeAtlas;
    protected int officerAtlas;
    protected int starTexture;
    protected int layout;

    protected GameOptions() {
        super();
    }
}
