/*
 * Declares the Room database type whose one DAO is LogDao.
 */
package jp.co.weltalin.android.yas.core;

import androidx.room.RoomDatabase;

abstract class BufferDatabase extends RoomDatabase {

    public BufferDatabase() {}

    public abstract LogDao logDao();

}
