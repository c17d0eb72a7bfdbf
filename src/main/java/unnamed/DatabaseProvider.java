/*
 * Holds five lazily created, process-wide DatabaseHelper instances, each built on the application
 * context with its own integer third argument. Every getter locks on the class, creates its helper
 * on the first call and returns the cached instance afterward. If construction throws, the getter
 * returns null and a later call tries again. The getters share no state other than the class lock.
 */
package unnamed;

import android.content.Context;

public class DatabaseProvider extends DatabaseHelper {
    private static DatabaseHelper dbAlt;

    private static DatabaseHelper dbCache;

    private static DatabaseHelper dbMain;
    private static DatabaseHelper dbSecondary;

    private static DatabaseHelper dbTertiary;

    public static synchronized DatabaseHelper getMainDatabase(Context context) {
        DatabaseHelper database;
        synchronized (DatabaseProvider.class) {
            try {
                if (dbMain == null) {
                    // The helper gets the application context, so the cached instance does not
                    // keep the caller's context alive.
                    dbMain = new DatabaseHelper(context.getApplicationContext(), "", 1);
                }
            }
            catch (Throwable th) {
            }
            database = dbMain;
        }
        return database;
    }

    public static synchronized DatabaseHelper getAltDatabase(Context context) {
        DatabaseHelper database;
        synchronized (DatabaseProvider.class) {
            try {
                if (dbAlt == null) {
                    // The arguments match the main database's, but this helper is a separate
                    // instance stored in its own field.
                    dbAlt = new DatabaseHelper(context.getApplicationContext(), "", 1);
                }
            }
            catch (Throwable th) {
            }
            database = dbAlt;
        }
        return database;
    }

    public static synchronized DatabaseHelper getCacheDatabase(Context context) {
        DatabaseHelper database;
        synchronized (DatabaseProvider.class) {
            try {
                if (dbCache == null) {
                    dbCache = new DatabaseHelper(context.getApplicationContext(), "", 5);
                }
            }
            catch (Throwable th) {
            }
            database = dbCache;
        }
        return database;
    }

    public static synchronized DatabaseHelper getSecondaryDatabase(Context context) {
        DatabaseHelper database;
        synchronized (DatabaseProvider.class) {
            try {
                if (dbSecondary == null) {
                    dbSecondary = new DatabaseHelper(context.getApplicationContext(), "", 2);
                }
            }
            catch (Throwable th) {
            }
            database = dbSecondary;
        }
        return database;
    }


    public static synchronized DatabaseHelper getTertiaryDatabase(Context context) {
        DatabaseHelper database;
        synchronized (DatabaseProvider.class) {
            try {
                if (dbTertiary == null) {
                    dbTertiary = new DatabaseHelper(context.getApplicationContext(), "", 3);
                }
            }
            catch (Throwable th) {
            }
            database = dbTertiary;
        }
        return database;
    }

    /**
     * Protected, so it can't be called from outside the package or subclasses; it passes nulls and
     * 0 to DatabaseHelper.
     */
    protected DatabaseProvider() {
        super(null, null, 0);
    }
}
