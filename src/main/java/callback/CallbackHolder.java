package callback;

import java.util.ArrayList;

import jp.co.weltalin.android.yas.core.BufferLogs;
import jp.co.weltalin.android.yas.core.DatabaseHolder;
import jp.co.weltalin.android.yas.core.LogDao;
import jp.co.weltalin.android.yas.core.LogStore;

/**
 * Holds the database-backed log store. Saved logs stay in the buffer table until a flush sends
 * them; the flush trims the table to the newest maxItemCount rows first.
 */
public final class CallbackHolder {
    public LogStore logStore;
    public long maxItemCount = 1000L;

    public final ArrayList<Long> save(ArrayList<String> logs) {
        ArrayList<BufferLogs> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String log : logs) {
            rows.add(new BufferLogs(log, 0, now));
        }
        synchronized (DatabaseHolder.class) {
            LogDao dao = DatabaseHolder.logDao;
            return dao != null ? dao.insert(rows) : new ArrayList<Long>();
        }
    }
}
