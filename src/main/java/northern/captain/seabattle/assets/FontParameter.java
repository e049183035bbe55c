/*
 * Per-load font options; FreeTypeFontLoader reads only padding, while GameAssets.loadFont fills
 * all four fields.
 */
package northern.captain.seabattle.assets;

/**
 * <p/>
 * northern.captain.seabattle.engine.actions.assets
 */
public final class FontParameter extends com.badlogic.gdx.a.c {
    public String fileName;
    public String characters;
    public int padding;
    public int size;
}
