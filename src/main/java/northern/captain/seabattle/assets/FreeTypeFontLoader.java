/*
 * Loader that builds a freetype.l from the resolved file in b, applies the padding taken from the
 * load parameter, and returns the stored object from the four-argument a. b must run first, and
 * each later b replaces the previous result.
 */
package northern.captain.seabattle.assets;

/**
 * <p/>
 * northern.captain.seabattle.engine.actions.assets
 */
public final class FreeTypeFontLoader extends com.badlogic.gdx.a.a.b {

    private com.badlogic.gdx.graphics.g2d.freetype.l font;

    @Override
    public final com.badlogic.gdx.utils.a_2 a(String file, com.badlogic.gdx.c.a_2 resolver, com.badlogic.gdx.a.c parameter) {
        return null;
    }

    @Override
    public final void b(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        // The cast requires every load of this type to carry a FontParameter: a null parameter
        // fails at params.padding, and any other parameter type throws ClassCastException.
        FontParameter params = (FontParameter) parameter;
        font = new com.badlogic.gdx.graphics.g2d.freetype.l(file);
        font.a(params.padding);
    }

    @Override
    public final Object a(com.badlogic.gdx.a.f manager, String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        return font;
    }

    public FreeTypeFontLoader(com.badlogic.gdx.a.a.e resolver) {
        super(resolver);
    }
}
