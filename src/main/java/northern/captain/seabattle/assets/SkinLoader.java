/*
 * Loader that creates a new k in b, fills it from the resolved file through skin.a(file), and
 * returns it from the four-argument a. The skin field carries the result between the two calls, so
 * b must come first, and a later b replaces it.
 */
package northern.captain.seabattle.assets;


/**
 * @see XmlDocumentLoader
 * northern.captain.seabattle.engine.actions.assets
 */
public final class SkinLoader extends com.badlogic.gdx.a.a.b {
    private com.badlogic.gdx.graphics.g2d.k skin;

    @Override
    public final com.badlogic.gdx.utils.a_2 a(String file, com.badlogic.gdx.c.a_2 resolver, com.badlogic.gdx.a.c parameter) {
        return null;
    }

    @Override
    public final void b(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        skin = new com.badlogic.gdx.graphics.g2d.k();
        skin.a(file);
    }

    @Override
    public final Object a(com.badlogic.gdx.a.f manager, String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        return skin;
    }

    public SkinLoader(com.badlogic.gdx.a.a.e resolver) {
        super(resolver);
    }
}
