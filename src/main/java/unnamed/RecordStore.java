package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps records' serialized text in one SQLite table, by storage key, until their ttl runs out.
 */
public class RecordStore {

    private final String table;
    private final DatabaseHelper helper;

    public RecordStore(Context context, String table, DatabaseHelper helper) {
        this.table = "\"" + String.valueOf(table).replace("\"", "\"\"") + "\"";
        this.helper = helper;
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                + " (k TEXT PRIMARY KEY, v TEXT, expires INTEGER)");
        return db;
    }

    private String read(String key) {
        Cursor cursor = open().rawQuery("SELECT v FROM " + table + " WHERE k = ? AND (expires = 0 OR expires > ?)",
                new String[] {key, String.valueOf(System.currentTimeMillis())});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Restores the record from its stored text; false when none is stored or it does not restore. */
    public synchronized boolean load(PersistableRecord record) {
        try {
            String text = read(record.getStorageKey());
            return text != null && record.restore(text);
        } catch (Throwable e) {
            return false;
        }
    }

    public synchronized boolean save(PersistableRecord record) {
        try {
            String text = record.serialize();
            if (text == null || record.getStorageKey() == null) {
                return false;
            }
            long ttl = record.getTtl();
            open().execSQL("INSERT OR REPLACE INTO " + table + " (k, v, expires) VALUES (?, ?, ?)",
                    new Object[] {record.getStorageKey(), text, ttl > 0 ? System.currentTimeMillis() + ttl : 0});
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** True when a record that has not run out is stored under the key. */
    public synchronized boolean loadKey(String key) {
        try {
            return key != null && read(key) != null;
        } catch (Throwable e) {
            return false;
        }
    }
}
