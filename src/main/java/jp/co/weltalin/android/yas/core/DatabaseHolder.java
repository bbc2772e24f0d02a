/*
 * Holds the process-wide Room database and its DAO in static fields. open is synchronized and
 * ignores a null context, so only the first successful call builds the database file.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class DatabaseHolder {

    public static BufferDatabase database;
    public static LogDao logDao;

    // データベースを一度だけ生成し、DAO を保持する
    public static synchronized void open(Context context) {
        if (context != null && database == null) {
            RoomDatabase.Builder<BufferDatabase> builder = Room.databaseBuilder(context, BufferDatabase.class, "yas_buffer.db");
            database = builder.build();
            logDao = database.logDao();
        }
    }

}
