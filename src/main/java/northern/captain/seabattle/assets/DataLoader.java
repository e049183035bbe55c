/*
 * Loader that reads a new DataFile from the resolved file in b, keeps it in the data field and
 * returns that field from the four-argument a. Because the result lives on the instance, a must
 * follow b for the same file, and each later b replaces the previous result.
 */
package northern.captain.seabattle.assets;

/**
 * <p/>
 * northern.captain.seabattle.engine.actions.assets
 */
public final class DataLoader extends com.badlogic.gdx.a.a.b {
    private DataFile data;

    @Override
    public final com.badlogic.gdx.utils.a_2 a(String file, com.badlogic.gdx.c.a_2 resolver, com.badlogic.gdx.a.c parameter) {
        return null;
    }

    @Override
    public final void b(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        data = new DataFile();
        data.load(file);
    }

    @Override
    public final Object a(com.badlogic.gdx.a.f manager, String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        return data;
    }

    public DataLoader(com.badlogic.gdx.a.a.e resolver) {
        super(resolver);
    }
}
