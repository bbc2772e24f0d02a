package jp.co.weltalin.android.yas.core;

import app.core.callbacks.p_2;

/**
 * Adds no behaviour of its own; everything comes from b1.i_2 typed to BufferLogs.
 */
@SuppressWarnings("deprecation")
public final class LogInsertionAdapter extends b1.i_2<BufferLogs>  {

    public LogInsertionAdapter(p_2 db) {
        super(db);
    }

}
