package northern.captain.seabattle.assets;

/**
 * Интерфейс сервиса загрузки медиа ресурсов игры
 * <p/>
 * northern.captain.seabattle.engine.actions.assets
 */
public interface AssetService {

    /**
     * Начальная обработка ресурсов
     */
    void initialize();

    /**
     * Загрузка xml документа
     *
     * @param fileName путь к документу
     * @return идентификатор ресурра
     */
    int loadXml(String fileName);

    /**
     * Загрузка данных
     */
    int loadData(String fileName);

    /**
     * Loads a skin file and returns its resource id.
     */
    int loadSkin(String fileName);

    /**
     * Загрузка рисунков (сборка текстур)
     *
     * @param fileName путь к atlas-файлу
     */
    int loadAtlas(String fileName);

    /**
     * Loads a font file and returns its resource id.
     */
    int loadFont(String fileName);

    /**
     * update loading status. Must be call until assets loaded.
     *
     * @return is all assets loaded
     */
    boolean update();

    /**
     * Получает ссылку на ресурс
     *
     * @param id идентификатор ресурса
     * @return ссылка на ресурс
     */
    Object get(int id);

    /**
     * Выгрузить ресурс
     *
     * @param id идентификатор ресурса
     */
    void unload(int id);

    /**
     * Дождаться загрузки всех ресурсов из очереди (finishLoading)
     */
    void clear();

    /**
     * Root path under which resources are resolved.
     */
    String getBasePath();

    // The names some callers use for the loads above.
    default int loadLayout(String fileName) {
        return loadData(fileName);
    }

    default int registerData(String fileName) {
        return loadData(fileName);
    }

    default int registerAtlas(String fileName) {
        return loadAtlas(fileName);
    }

    // a particle sheet such as "star2", read back as a skin
    default int loadTexture(String fileName) {
        return loadSkin(fileName);
    }

    default void unloadAsset(int id) {
        unload(id);
    }
}
