/*
 * Process-wide RecordStore over the main database for ConfigEntry records. createEntry builds an
 * entry and returns it only when load restores it from storage, saveEntry persists one, and
 * saveKey passes the hashed key to loadKey.
 */
package unnamed;

import android.content.Context;

public class ConfigStore extends RecordStore {
    private static ConfigStore instance;

    public ConfigStore(Context context) {
        super(context, "", DatabaseProvider.getMainDatabase(context));
    }

    /**
     * The instance is created once under the class lock; if construction throws, null is returned
     * and a later call tries again.
     */
    public static synchronized ConfigStore getInstance(Context context) {
        ConfigStore configStore;
        synchronized (ConfigStore.class) {
            try {
                if (instance == null) {
                    instance = new ConfigStore(context);
                }
            }
            catch (Throwable th) {
            }
            configStore = instance;
        }
        return configStore;
    }

    /**
     * Returns null both when load reports nothing restored and when the key can't be normalized.
     */
    public ConfigEntry createEntry(Context context, String key, ConfigFactory factory) {
        try {
            ConfigEntry entry = new ConfigEntry(key, factory);
            if (load(entry)) {
                return entry;
            }
        }
        catch (Throwable th) {
        }
        return null;
    }

    public boolean saveEntry(Context context, ConfigEntry entry) {
        return save(entry);
    }

    public boolean saveKey(String key) {
        // Uses the same hash ConfigEntry uses for its storage key, so the same raw key maps to the
        // same record.
        return loadKey(HashUtils.hash(key));
    }
}
