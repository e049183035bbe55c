/*
 * Implements AssetService as one shared instance that turns file names into asset paths and passes
 * them to assetManager together with a type. Callers get integer ids in place of names: an id is
 * the name's position in loadedNames plus GLOBAL_OFFSET_ASSET_ID. get and unload map an id back to
 * its name to reach assetManager. initialize must run before any load, get, update, unload or
 * clear, because it is the only place assetManager is created and paired with this package's
 * loaders.
 */
package northern.captain.seabattle.assets;

import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;

/**
 * Реализация сервиса загрузки игровых ресурсов
 * <p/>
 * northern.captain.seabattle.engine.actions.assets
 */
public final class GameAssets implements AssetService {

    // идентификаторы ресурсов отсчитываются от этого смещения
    private static final int GLOBAL_OFFSET_ASSET_ID = 11;

    // единственный экземпляр сервиса
    protected static GameAssets instance = new GameAssets();

    public static AssetService getInstance() {
        return instance;
    }

    protected com.badlogic.gdx.a.f assetManager;
    /**
     * Names in registration order; entries are never removed, not even by unload, so each id keeps
     * pointing to the same name for the life of the instance.
     */
    protected com.badlogic.gdx.utils.a_2 loadedNames = new com.badlogic.gdx.utils.a_2(true, 32, String.class);

    @Override
    public void initialize() {

        com.badlogic.gdx.a.a.a.a_2 resolver = new com.badlogic.gdx.a.a.a.a_2();

        // Each asset class is paired with the loader of this package that produces it, and all the
        // loaders share one resolver.
        assetManager = new com.badlogic.gdx.a.f(resolver);
        assetManager.a(com.badlogic.gdx.graphics.g2d.freetype.h.class, new FreeTypeFontGeneratorLoader(resolver));
        assetManager.a(XmlReader.class, new XmlDocumentLoader(resolver));
        assetManager.a(DataFile.class, new DataLoader(resolver));
        assetManager.a(com.badlogic.gdx.graphics.g2d.k.class, new SkinLoader(resolver));
        assetManager.a(com.badlogic.gdx.graphics.g2d.freetype.l.class, new FreeTypeFontLoader(resolver));
    }

    private int indexOfName(String name) {
        // Linear scan, so lookup time grows with the number of registered names.
        for (int i = 0, n = loadedNames.b; i < n; i++) {
            if (name.equals(loadedNames.a[i])) {
                // Example: the third name registered is found at index 2 and returned as 13.
                return i + GLOBAL_OFFSET_ASSET_ID;
            }
        }
        return -1;
    }

    private int registerAsset(String name, Class type) {

        int i = indexOfName(name);

        // A new name takes the next id before it is appended, so with 2 names stored it gets 13. A
        // repeated name keeps its first id, but it is still passed to assetManager below.
        if (i < 0) {
            i = this.loadedNames.b + GLOBAL_OFFSET_ASSET_ID;
            this.loadedNames.a(name);
        }

        assetManager.b(name, type);

        return i;
    }

    /**
     * Same id rules as registerAsset; the only difference is that the call to assetManager also
     * passes the parameters.
     */
    private int registerAssetWithParams(String name, Class type, com.badlogic.gdx.a.c parameters) {

        int i = indexOfName(name);

        if (i < 0) {
            i = this.loadedNames.b + GLOBAL_OFFSET_ASSET_ID;
            this.loadedNames.a(name);
        }

        assetManager.a(name, type, parameters);

        return i;
    }

    @Override
    public Object get(int id) {
        // The id must be one returned by a load method; an id below 11, or beyond the last
        // registered name, does not map to a stored name.
        String name = (String) this.loadedNames.a(id - GLOBAL_OFFSET_ASSET_ID);
        return assetManager.a(name);
    }

    @Override
    public boolean update() {
        return assetManager.a();
    }

    @Override
    public String getBasePath() {
        return "data/";
    }

    @Override
    public int loadAtlas(String fileName) {
        // Atlas names are given without extension: the folder comes from AssetPaths and .atlas is
        // appended. The full path, not fileName, is the key stored in loadedNames.
        final String atlasPath = AssetPaths.Distances.getAtlasFolder() + fileName + ".atlas";
        return registerAsset(atlasPath, ad.class);
    }

    @Override
    public int loadFont(String fileName) {
        final String fontPath = AssetPaths.Distances.getFontFolder() + fileName + ".ttf";

        // FreeTypeFontLoader casts this to FontParameter and reads only padding, so the other
        // fields are carried but not used there.
        FontParameter params = new FontParameter();
        params.fileName = fileName;
        params.characters = null;
        params.size = 0;
        params.padding = FontSettings.instance.getPadding();

        return registerAssetWithParams(fontPath, com.badlogic.gdx.graphics.g2d.freetype.l.class, params);
    }

    @Override
    public int loadXml(String fileName) {
        // XML names are used as given, with no folder prefix or extension.
        return registerAsset(fileName, XmlReader.class);
    }

    @Override
    public int loadData(String fileName) {
        // The mapped path is the registered name, so two inputs that map to the same path share
        // one id.
        fileName = AssetPaths.Distances.getDataPath(fileName);
        return registerAsset(fileName, DataFile.class);
    }

    @Override
    public int loadSkin(String fileName) {
        final String skinFile = AssetPaths.Distances.getSkinPath(fileName);
        return registerAsset(skinFile, com.badlogic.gdx.graphics.g2d.k.class);
    }

    @Override
    public void unload(int id) {
        // Only assetManager is told; the name stays in loadedNames, so loading the same file again
        // reuses this id.
        final String name = (String) loadedNames.a(id - GLOBAL_OFFSET_ASSET_ID);
        assetManager.b(name);
    }

    @Override
    public void clear() {
        assetManager.b();
    }
}
