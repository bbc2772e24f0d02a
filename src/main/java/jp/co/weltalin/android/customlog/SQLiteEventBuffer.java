/*
 * Keeps pending log events in an SQLite table. persist inserts one event row, prepareToFlush reads
 * back up to 40 of the oldest rows as JSON together with their row ids, and delete removes rows by
 * those ids. trimOldest keeps the row count near maxRows (clamped to 5–256) by dropping the rows
 * with the oldest timestamps, and isFull compares the count with the same limit. The constructor
 * opens the database, compiles the insert and count statements and starts an EventQueueRunner
 * thread over this buffer. A database failure calls cleanup, which closes the database, and
 * detachBuffer, which replaces the singleton's logQueue with an in-memory buffer.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.EventType;

public final class SQLiteEventBuffer extends EventBuffer {
    /**
     * Run by DbHelper.onCreate in this order: drop the RowCount table and two triggers, then
     * create EventLog and an index on timestamp, the column trimOldest orders by.
     */
    public static final String[] CREATE_STATEMENTS = new String[]{"DROP TABLE IF EXISTS RowCount;", "DROP TRIGGER IF EXISTS test_trigger_update;", "DROP TRIGGER IF EXISTS test_trigger_del;", "CREATE TABLE IF NOT EXISTS EventLog (ID INTEGER PRIMARY KEY AUTOINCREMENT, TIMESTAMP INTEGER, TIMESTAMP_MS INTEGER, ETYPE INTEGER, HIERARCHYID INTEGER," + " ASID TEXT,PAGEPARAMS TEXT, LINKDATA TEXT, CLICKINFO TEXT, LOGLEVEL INTEGER, RESERVED TEXT);", "CREATE INDEX IF NOT EXISTS eventlog_ts_idx ON EventLog (timestamp ASC);"};
    /**
     * Null when opening failed or after cleanup; isAvailable checks this together with isOpen.
     */
    public SQLiteDatabase database = null;
    /**
     * Row limit used by isFull and trimOldest; the constructor clamps it into 5–256.
     */
    public int maxRows = 256;
    /**
     * Compiled once and reused by persist under the instance lock; its parameters are bound by
     * position 1–10 in the order of the INSERT column list.
     */
    public SQLiteStatement insertStatement = null;
    public SQLiteStatement countStatement = null;
    /**
     * Set after each insert and cleared only when prepareToFlush finds no rows.
     */
    public boolean hasData = false;

    public static final class DbHelper extends SQLiteOpenHelper {
        public final Context context;

        public DbHelper(Context context) {
            // Database file "CustomLogger" at schema version 1.
            super(context, "CustomLogger", null, 1);
            this.context = context;
        }

        @Override
        public final void onCreate(SQLiteDatabase database) {
            for (String sql : SQLiteEventBuffer.CREATE_STATEMENTS) {
                database.execSQL(sql);
            }
            // While the "makedb" preference stays "1", databaseCreated is flagged only on the
            // first creation, so a later re-creation of the database file leaves the flag alone.
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("yssens_preferences", 0);
            if (!sharedPreferences.getString("makedb", "").equals("1")) {
                CustomLogPrivate.getInstance().databaseCreated = true;
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("makedb", "1");
                edit.apply();
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Only drops the RowCount table and the two triggers; EventLog is left in place.
            database.execSQL("DROP TABLE IF EXISTS RowCount;");
            database.execSQL("DROP TRIGGER IF EXISTS test_trigger_update;");
            database.execSQL("DROP TRIGGER IF EXISTS test_trigger_del;");
        }
    }

    /**
     * Clamping example: 3 becomes 5 and 1000 becomes 256.
     */
    public SQLiteEventBuffer(int i) {
        try {
            this.maxRows = i;
            if (this.maxRows < 5) {
                this.maxRows = 5;
            } else if (this.maxRows > 256) {
                this.maxRows = 256;
            }
            // Opens and compiles under the instance lock, the same lock that persist and
            // getRowCount take.
            synchronized (this) {
                this.database = new DbHelper(CustomLogPrivate.getInstance().appContext).getWritableDatabase();
                this.insertStatement = this.database.compileStatement("INSERT INTO EventLog (ID, TIMESTAMP, TIMESTAMP_MS, ETYPE, HIERARCHYID,ASID, PAGEPARAMS, LINKDATA, CLICKINFO, LOGLEVEL, RESERVED) VALUES (NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                this.countStatement = this.database.compileStatement("SELECT COUNT(id) FROM EventLog");
            }
            // running is set to true before the EventQueueRunner thread starts over this buffer.
            // If anything above throws, no thread starts, database is null and isAvailable returns
            // false.
            this.running = true;
            Thread thread = new Thread(new EventQueueRunner(this));
            thread.start();
        } catch (Exception e) {
            this.database = null;
            this.running = false;
            CustomLogUtils.logException("CustomLogSQLiteEventBuffer.CustomLogSQLiteEventBuffer", e);
        }
    }

    @Override
    public final void persist(CustomLogEvent customLogEvent) {
        String jSONObject;
        synchronized (this) {
            try {
                if (isAvailable() && this.insertStatement != null) {
                    // The timestamps are held as strings and parsed by Long.valueOf, so "123"
                    // binds as 123.
                    this.insertStatement.bindLong(1, Long.valueOf(customLogEvent.timestampSeconds));
                    this.insertStatement.bindLong(2, Long.valueOf(customLogEvent.timestampMs));
                    this.insertStatement.bindLong(3, EventType.ordinal(customLogEvent.eventType));
                    this.insertStatement.bindLong(4, Long.valueOf(customLogEvent.hierarchyId));
                    if (customLogEvent.asid != null) {
                        this.insertStatement.bindString(5, customLogEvent.asid);
                    } else {
                        this.insertStatement.bindNull(5);
                    }
                    jSONObject = customLogEvent.pageData != null ? customLogEvent.pageData.toJSON() : "";
                    String jSONArray = customLogEvent.eventData != null ? customLogEvent.eventData.toJSONArray().toString() : "";
                    String json = customLogEvent.links != null ? customLogEvent.links.toJSON() : "";
                    this.insertStatement.bindString(6, jSONObject);
                    this.insertStatement.bindString(7, jSONArray);
                    this.insertStatement.bindString(8, json);
                    this.insertStatement.bindString(10, new JSONObject().toString());
                    this.insertStatement.executeInsert();
                    this.hasData = true;
                    CustomLogUtils.debugTrace();
                }
            } catch (SQLException e) {
                // On an SQL error the database is closed and logging switches to the in-memory
                // buffer; the event being inserted is not retried here.
                cleanup();
                detachBuffer();
                CustomLogUtils.logException("CustomLogSQLiteEventBuffer.appendToDB", e);
            }
        }
    }

    @Override
    public final boolean isAvailable() {
        // Once opening has failed or cleanup has run, this stays false, so the database methods
        // below do nothing or return 0.
        if (this.database == null || !this.database.isOpen()) {
            CustomLogUtils.debugWarn();
            return false;
        }
        return true;
    }

    @Override
    public final boolean isFull() {
        // With maxRows 256, the buffer counts as full at 256 rows. An unavailable database counts
        // 0 rows, so it is never full.
        return getRowCount() >= this.maxRows;
    }

    @Override
    public final void detachBuffer() {
        // Replaces the singleton's queue with an InMemoryEventBuffer sized by
        // maxDatabaseBufferRows, or with null when that buffer reports itself unavailable.
        CustomLogPrivate config = this.config;
        config.logQueue = new InMemoryEventBuffer(config.maxDatabaseBufferRows);
        if (!config.logQueue.isAvailable()) {
            config.logQueue = null;
        }
    }

    @Override
    public final void cleanup() {
        try {
            this.running = false;
            if (this.queue != null) {
                this.queue.clear();
            }
            CustomLogEvent customLogEvent = new CustomLogEvent();
            customLogEvent.set(4, 0L, null, null, null, null);
            enqueue(customLogEvent);
            if (this.database != null && this.database.isOpen()) {
                this.database.close();
            }
            this.database = null;
        } catch (Exception e) {
            CustomLogUtils.logException("CustomLogSQLiteEventBuffer.cleanup", e);
        }
    }

    @Override
    public final void enqueue(CustomLogEvent customLogEvent) {
        // Drops the event without notice when no queue exists.
        if (this.queue != null) {
            this.queue.offer(customLogEvent);
        }
    }

    @Override
    public final void prepareToFlush(JSONArray jSONArray, ArrayList arrayList) {
        int i;
        try {
            if (isAvailable()) {
                Cursor rawQuery = this.database.rawQuery("SELECT ID, TIMESTAMP, TIMESTAMP_MS, ETYPE, HIERARCHYID, ASID, PAGEPARAMS, LINKDATA, CLICKINFO, LOGLEVEL, RESERVED FROM EventLog ORDER BY ID ASC", null);
                if (rawQuery != null) {
                    try {
                    rawQuery.moveToFirst();
                    i = 0;
                    while (!rawQuery.isAfterLast() && i < 40) {
                        // Column indexes follow the SELECT list: 0 ID, 1 TIMESTAMP, 2
                        // TIMESTAMP_MS, 3 ETYPE, 4 HIERARCHYID, 5 ASID, 6 PAGEPARAMS, 7 LINKDATA,
                        // 8 CLICKINFO, 9 LOGLEVEL, 10 RESERVED. The LOGLEVEL value is read and
                        // discarded.
                        long j = rawQuery.getLong(0);
                        long j2 = rawQuery.getLong(1);
                        int i2 = rawQuery.getInt(2);
                        long j3 = rawQuery.getLong(3);
                        long j4 = rawQuery.getLong(4);
                        rawQuery.getLong(9);
                        String string = rawQuery.getString(5);
                        String string2 = rawQuery.getString(6);
                        String string3 = rawQuery.getString(7);
                        String string4 = rawQuery.getString(8);
                        String string5 = rawQuery.getString(10);
                        // RESERVED is parsed only so that malformed JSON gets logged; the parsed
                        // object is not used.
                        if (string5 != null) {
                            try {
                                new JSONObject(string5);
                            } catch (JSONException e) {
                                CustomLogUtils.logException("CustomLogSQLiteEventBuffer.prepareToFlush(1st)", e);
                            }
                        }
                        int eventTypeIndex = (int) j3;
                        // An ETYPE outside the index range of EventType.values(4) falls back to
                        // index 0, so -1, or a value equal to the array length, both become 0.
                        int i3 = (eventTypeIndex >= 0 && eventTypeIndex <= EventType.values(4).length - 1) ? eventTypeIndex : 0;
                        CustomLogPageData fromJSON = CustomLogPageData.fromJSON(string2);
                        EventDataList parseEvents = EventDataList.parseEvents(string3);
                        LegacyCustomLog legacyCustomLog = new LegacyCustomLog();
                        try {
                            // CLICKINFO JSON is copied key by key into a LegacyCustomLog. If
                            // parsing fails, nothing is copied; if a later key fails, the keys
                            // copied before it are kept.
                            if (CustomLogUtils.isNotEmpty(string4)) {
                                JSONObject jSONObject = new JSONObject(string4);
                                Iterator<String> keys = jSONObject.keys();
                                while (keys.hasNext()) {
                                    String str = keys.next();
                                    legacyCustomLog.put(str, jSONObject.get(str));
                                }
                            }
                        } catch (Exception e2) {
                            CustomLogUtils.stackTraceToString(e2);
                            CustomLogUtils.debugWarn();
                        }
                        CustomLogEvent customLogEvent = new CustomLogEvent();
                        customLogEvent.set(EventType.values(4)[i3], j4, string, fromJSON, parseEvents, legacyCustomLog);
                        // Timestamps are restored as strings and also written into the page data
                        // as _ts and _ms, so the emitted JSON carries them.
                        customLogEvent.timestampSeconds = String.valueOf(j2);
                        customLogEvent.timestampMs = String.valueOf(i2);
                        fromJSON._put("_ts", customLogEvent.timestampSeconds);
                        fromJSON._put("_ms", customLogEvent.timestampMs);
                        jSONArray.put(customLogEvent.toJSONObject());
                        arrayList.add(Integer.valueOf((int) j));
                        rawQuery.moveToNext();
                        i++;
                    }
                    } finally {
                        rawQuery.close();
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
            // An empty table clears hasData, while a read that returned rows leaves it as it was.
            if (i == 0) {
                this.hasData = false;
            }
        } catch (Exception e3) {
            // Any failure, including a malformed row, closes the database and switches to the
            // in-memory buffer. Events and ids added to the two output collections before the
            // failure stay there.
            cleanup();
            detachBuffer();
            CustomLogUtils.logException("CustomLogSQLiteEventBuffer.prepareToFlush(2nd)", e3);
        }
    }

    @Override
    public final void delete(ArrayList<Integer> arrayList) {
        try {
            if (isAvailable()) {
                this.database.delete("EventLog", "rowid IN (" + CustomLogUtils.join(arrayList, ',') + ")", null);
            }
        } catch (Exception e) {
            cleanup();
            detachBuffer();
            CustomLogUtils.logException("CustomLogSQLiteEventBuffer.delete", e);
        }
    }

    /**
     * Takes the same instance lock as persist, so counting never overlaps an insert. Returns 0
     * when the database is unavailable or the query fails.
     */
    public final synchronized int getRowCount() {
        if (isAvailable() && this.countStatement != null) {
            long simpleQueryForLong;
            try {
                simpleQueryForLong = this.countStatement.simpleQueryForLong();
            } catch (SQLiteException e) {
                CustomLogUtils.logException("CustomLogSQLiteEventBuffer.getRowCount", e);
                return 0;
            }
            return (int) simpleQueryForLong;
        }
        return 0;
    }

    @Override
    public final void trimOldest() {
        try {
            if (isAvailable()) {
                // With 260 rows and maxRows 256, this deletes the 4 rows with the smallest
                // timestamp; at or below the limit nothing is deleted.
                int rowCount = getRowCount() - this.maxRows;
                if (rowCount > 0) {
                    StringBuilder stringBuilder = new StringBuilder("rowid IN (SELECT rowid FROM EventLog ORDER BY timestamp ASC LIMIT ");
                    stringBuilder.append(rowCount);
                    stringBuilder.append(")");
                    this.database.delete("EventLog", stringBuilder.toString(), null);
                }
            }
        } catch (Exception e) {
            cleanup();
            detachBuffer();
            CustomLogUtils.logException("CustomLogSQLiteEventBuffer.trim", e);
        }
    }
}
