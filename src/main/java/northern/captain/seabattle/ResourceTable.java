/*
 * Lookup tables of strings and ints read by index, behind one replaceable shared instance. Each
 * getter returns element 0 when the index is out of range, so each array it reads must be non-null
 * and non-empty. Nothing in this class fills the arrays. getTitle and getTitles read names, and
 * nothing here reads titles.
 */
package northern.captain.seabattle;

public class ResourceTable {

    private static ResourceTable instance = new ResourceTable();

    /**
     * Replaces the shared instance for all later getInstance calls; passing null makes getInstance
     * return null.
     */
    public static void setInstance(ResourceTable value) {
        instance = value;
    }

    public static ResourceTable getInstance() {
        return instance;
    }

    protected String[] names;
    protected String[] titles;
    protected String[] descriptions;
    protected String[] messages;
    protected String[] tips;
    protected int[] sizes;
    protected int[] counts;

    public final String getDescription(int number) {
        // For example, number -1 or descriptions.length gives descriptions[0], and a valid index
        // gives its own entry; the same fallback holds in every getter below.
        return number >= 0 && number < descriptions.length ? descriptions[number] : descriptions[0];
    }

    public final String getTitle(int number) {
        return number >= 0 && number < names.length ? names[number] : names[0];
    }

    public final String[] getTitles() {
        return names;
    }

    public final String getMessage(int number) {
        return number >= 0 && number < messages.length ? messages[number] : messages[0];
    }

    public final String getTip(int number) {
        return number >= 0 && number < tips.length ? tips[number] : tips[0];
    }

    public final int getSize(int index) {
        return index >= 0 && index < sizes.length ? sizes[index] : sizes[0];
    }

    public final int getCount(int index) {
        return index >= 0 && index < counts.length ? counts[index] : counts[0];
    }
}
