package jp.co.weltalin.android.yas.core;

import app.core.callbacks.p_2;

abstract class BufferDatabase extends p_2 {

    public BufferDatabase() {}

    /**
     * Each call on the generated subclass returns the same lazily created DAO instance.
     */
    public abstract LogDao logDao();

}
