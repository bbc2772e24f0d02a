/*
 * SQLiteOpenHelper for approach.db at version 1. It creates the mapcache table, keyed by domain,
 * that MapCacheStore writes to.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ApproachDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "approach.db";
    private static final int DATABASE_VERSION = 1;
    public static ApproachDatabaseHelper instance;
    public static final Object lock = new Object();

    public ApproachDatabaseHelper(Context context) {
        // Passing the application context keeps the helper from holding onto an activity.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table creation holds MapCacheStore.lock, the same monitor saveMapCache holds, so
        // creation and writes cannot interleave.
        synchronized (MapCacheStore.lock) {
            String sql = "CREATE TABLE IF NOT EXISTS mapcache (" +
              "domain TEXT PRIMARY KEY," +
              "json TEXT," +
              "created_at INTEGER " +
              ")";
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase throws here during the upgrade.
        throw new UnsupportedOperationException();
    }

}
