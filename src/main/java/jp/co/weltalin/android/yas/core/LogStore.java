/*
 * Ties the shared buffer database to this object's lifetime: construction opens it through
 * DatabaseHolder, and close() shuts it and clears the shared handles.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;

/**
 * Opens the shared buffer database on creation; close() releases it.
 */
public final class LogStore {

    public LogStore(Context context) {
        DatabaseHolder.open(context);
    }

    public final void close() {
        synchronized (DatabaseHolder.class) {
            // A repeated close() finds null here and does nothing.
            if (DatabaseHolder.database != null) {
                DatabaseHolder.database.close();
                DatabaseHolder.database = null;
                DatabaseHolder.logDao = null;
            }
        }
    }
}
