/*
 * Loader that constructs a freetype.h object directly from the resolved file in b, stores it in
 * the generator field and returns it from the four-argument a. That field is the only link between
 * the two calls, so they must run in that order on the same instance, and a later b replaces the
 * stored object.
 */
package northern.captain.seabattle.assets;

/**
 * <p/>
 * northern.captain.seabattle.engine.actions.assets
 */
public final class FreeTypeFontGeneratorLoader extends com.badlogic.gdx.a.a.b {

    private com.badlogic.gdx.graphics.g2d.freetype.h generator;

    @Override
    public final com.badlogic.gdx.utils.a_2 a(String file, com.badlogic.gdx.c.a_2 resolver, com.badlogic.gdx.a.c parameter) {
        return null;
    }

    @Override
    public final void b(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        generator = new com.badlogic.gdx.graphics.g2d.freetype.h(file);
    }

    @Override
    public final Object a(com.badlogic.gdx.a.f manager, String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        return generator;
    }

    public FreeTypeFontGeneratorLoader(com.badlogic.gdx.a.a.e resolver) {
        super(resolver);
    }
}
