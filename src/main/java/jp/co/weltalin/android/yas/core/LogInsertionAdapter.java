package jp.co.weltalin.android.yas.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts BufferLogs rows into the logs table. An id of 0 is bound as null, so the table assigns
 * the next id.
 */
@SuppressWarnings("deprecation")
public final class LogInsertionAdapter extends EntityInsertionAdapter<BufferLogs>  {

    public LogInsertionAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR ABORT INTO `logs` (`id`,`log`,`process_state`,`created_date`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement stmt, BufferLogs value) {
        stmt.bindLong(1, value.id);
        if (value.log == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.log);
        }
        stmt.bindLong(3, value.processState);
        stmt.bindLong(4, value.createdDate);
    }
}
