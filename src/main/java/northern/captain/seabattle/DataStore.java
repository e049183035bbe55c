package northern.captain.seabattle;

/**
 * Key-value option storage combined with an indexed list of named values.
 */
public interface DataStore {

    String readString(String key, String defVal);
    String readStringOrDefault(String key, String defVal);
    String readOption(String key);
    void writeOption(String key);
    void showMessage(int messageId, String key, boolean showProgress);
    void onIndexChanged(int groupIndex);
    String formatLevel(int level, boolean short_);
    void reset();
    int getCount();
    /**
     * Position-based accessors use the same indexing as getCount.
     */
    int getValueAt(int position);
    String getNameAt(int position);
    void clear();
    String getLabel(int position);
    /**
     * Parameter names are as declared; the order of the arguments is what matters to callers.
     */
    void storeRecord(int name, int level, String comma, String field, String field_name);
    void updateRecord(int period, int accountId, String page, String title, String subtitle);
    String lookupName(int type);
    void selectIndex(int index);
    void removeAt(int position);
}
