/*
 * Stores each top-level key of a JSON payload as one mapcache row: the key as domain, the value's
 * text as json, and the current time. Rows with an existing domain are replaced. All inserts run
 * in a single transaction under a static lock shared with table creation.
 */
package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;

import org.json.JSONObject;

import app.cachedb.DebugLog;

import app.routing.params.JsonPayload;

public final class MapCacheStore {
    static public final Object lock = new Object();

    public static void saveMapCache(SQLiteDatabase database, JsonPayload payload) {
        synchronized (lock) {
            try {
                database.beginTransaction();
                JSONObject json = payload.json;
                for (Iterator i = json.keys(); i.hasNext(); ) {
                    ContentValues newValues = new ContentValues();
                    String key = (String) i.next();
                    newValues.put("domain", key);
                    newValues.put("json", json.opt(key).toString());
                    newValues.put("created_at", System.currentTimeMillis());
                    // CONFLICT_REPLACE on the domain primary key overwrites the previous row, so
                    // each domain keeps only its latest value and timestamp.
                    database.insertWithOnConflict(
                        "mapcache",
                        null,
                        newValues,
                        SQLiteDatabase.CONFLICT_REPLACE);
                }
                // Reached only when every insert succeeded; if any insert throws, endTransaction
                // rolls back the whole batch.
                database.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.getMessage();
                DebugLog.logInfo();
            } finally {
                // The check avoids calling endTransaction when beginTransaction itself threw.
                if (database.inTransaction()) {
                    database.endTransaction();
                }
            }
        }
    }

}
