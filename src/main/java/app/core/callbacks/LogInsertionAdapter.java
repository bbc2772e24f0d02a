/*
 * Inserts a batch of log entries into the logs table and returns their row ids. A compiled
 * statement is shared between callers through the inUse flag and statement field inherited from
 * ReusableStatement.
 */
package app.core.callbacks;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.weltalin.android.yas.core.LogEntry;

import sqlite.SqlStatement;

public abstract class LogInsertionAdapter<T> extends ReusableStatement {
    public LogInsertionAdapter(ManagedDatabase database) {
        super(database);
    }

    /**
     * Every element of list must be a LogEntry; the returned ids follow the input order, one per
     * entry.
     */
    public final ArrayList insertLogs(ArrayList list) {
        this.database.checkAccess();
        SqlStatement insertStatement;
        // Reuse the shared statement when it is free, otherwise compile a fresh one.
        if (inUse.compareAndSet(false, true)) {
            if (this.statement == null) {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid, while OR
                // REPLACE overwrites any row with the same non-zero id; id 0 adds a row, id 5
                // replaces row 5.
                this.statement = this.database.compileStatement("INSERT OR REPLACE INTO `logs` (`id`,`log`,`process_state`,`created_date`) VALUES (nullif(?, 0),?,?,?)");
            }
            insertStatement = this.statement;
        } else {
            // While another call holds the shared statement, this call compiles a private one that
            // is used once and never stored.
            insertStatement = this.database.compileStatement("INSERT OR REPLACE INTO `logs` (`id`,`log`,`process_state`,`created_date`) VALUES (nullif(?, 0),?,?,?)");
        }
        ArrayList rowIds;
        try {
            rowIds = new ArrayList(list.size());
            int index = 0;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                LogEntry logEntry = (LogEntry) it.next();
                insertStatement.bindLong(1, logEntry.id);
                String log = logEntry.log;
                if (log == null) {
                    insertStatement.bindNull(2);
                } else {
                    insertStatement.bindString(2, log);
                }
                insertStatement.bindLong(3, logEntry.processState);
                insertStatement.bindLong(4, logEntry.createdDate);
                rowIds.add(index, Long.valueOf(insertStatement.executeInsert()));
                index++;
            }
        } finally {
            // Only the call that claimed the shared statement clears the flag, even if an insert
            // throws partway through.
            if (insertStatement == this.statement) {
                inUse.set(false);
            }
        }
        return rowIds;
    }
}
