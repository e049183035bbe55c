/*
 * Singleton that asks ResourceTable for the tip of the given AI level and returns it as the icon
 * name.
 */
package northern.captain.seabattle;

/**
 * Names of the small AI-level icons in the editor atlas: the level table's tips
 * (v2_droid_easy_mini, ...).
 */
public final class LevelIcons {
    private static final LevelIcons instance = new LevelIcons();

    public static LevelIcons getInstance() {
        return instance;
    }

    public String getIconName(int level) {
        return ResourceTable.getInstance().getTip(level);
    }
}
