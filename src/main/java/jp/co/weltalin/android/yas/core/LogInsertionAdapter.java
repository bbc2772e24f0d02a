package jp.co.weltalin.android.yas.core;

import androidx.room.RoomDatabase;

/**
 * Adds no behaviour of its own; everything comes from b1.i_2 typed to BufferLogs.
 */
@SuppressWarnings("deprecation")
public final class LogInsertionAdapter extends b1.i_2<BufferLogs>  {

    public LogInsertionAdapter(RoomDatabase db) {
        super(db);
    }

}
