/*
 * Room DAO for the logs table. The three writes that take id lists build their SQL with one
 * placeholder per id, and each write runs in its own transaction. Reads bind a pooled
 * RoomSQLiteQuery, map cursor rows, and close the cursor and release the query in finally.
 * trimToNewest wraps the inherited read-then-delete in an outer transaction, so the nested
 * transaction inside deleteAllExcept joins it and both steps commit or roll back together.
 */
package jp.co.weltalin.android.yas.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each write binds its statement, then runs it in the same sequence. setTransactionSuccessful() is
 * reached only when execution succeeds, and __db.endTransaction() in finally runs in every case.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class LogDaoImpl extends LogDao {
  // The database whose statements and transactions every method here uses; the insertion adapter
  // is built on the same instance.
  public final RoomDatabase __db;

  public final LogInsertionAdapter __insertionAdapterOfBufferLogs;

  private final AtomicBoolean stmtClosed = new AtomicBoolean(false);

  public LogDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBufferLogs = new LogInsertionAdapter(__db);
  }

  @Override
  public void deleteByIds(final ArrayList<Long> ids) {
    // Room's guard against calling this blocking method from inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM logs WHERE id IN(");
    final int _inputSize = ids.size();
    // For three ids the SQL becomes DELETE FROM logs WHERE id IN(?,?,?); placeholders are numbered
    // from 1 in list order, which is why the binding loop walks ids in the same order. An empty
    // list gives IN(), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // トランザクション開始
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ArrayList<Long> insert(final ArrayList<BufferLogs> bufferLogs) {
    __db.assertNotSuspendingTransaction();
    // トランザクション開始
    __db.beginTransaction();
    try {
      // insertAndReturnIdsList returns the new rowids in input order; because the insert is INSERT
      // OR ABORT, a conflict throws, success is never marked, and the whole batch rolls back.
      ArrayList<Long> _result = new ArrayList<Long>(__insertionAdapterOfBufferLogs.insertAndReturnIdsList(bufferLogs));
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ArrayList<BufferLogs> getUnprocessed() {
    final String _sql = "SELECT * FROM logs WHERE process_state = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // 0 is the process_state this query treats as unprocessed; rows given any other state by
    // updateProcessState drop out of the result.
    _statement.bindLong(1, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name, throwing if one is missing, because SELECT * gives
      // no fixed order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
      final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "process_state");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final ArrayList<BufferLogs> _result = new ArrayList<BufferLogs>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BufferLogs _item;
        final String _tmpLog;
        // log is the only nullable column, so only it needs an isNull check; id is set after
        // construction because the constructor does not take it.
        if (_cursor.isNull(_cursorIndexOfLog)) {
          _tmpLog = null;
        } else {
          _tmpLog = _cursor.getString(_cursorIndexOfLog);
        }
        final int _tmpProcessState;
        _tmpProcessState = _cursor.getInt(_cursorIndexOfProcessState);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item = new BufferLogs(_tmpLog,_tmpProcessState,_tmpCreatedDate);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the query object to Room's shared pool, so it must not be used after this
      // point.
      _statement.release();
    }
  }

  @Override
  public ArrayList<Long> getNewestIds(final long backupLimit) {
    // Newest is by the stored created_date, not by id, and rows with equal dates come back in no
    // defined order. A negative backupLimit means no limit in SQLite, so nothing is trimmed; 0
    // returns no ids and the trim then deletes every row.
    final String _sql = "SELECT id FROM logs ORDER BY created_date DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, backupLimit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayList<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAllExcept(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    // With an empty list every row is deleted. If the list held a null, NOT IN would evaluate to
    // NULL for every id and nothing would be deleted.
    _stringBuilder.append("DELETE FROM logs WHERE id NOT IN(");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // トランザクション開始
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void trimToNewest(final long backupLimit) {
    // トランザクション開始
    __db.beginTransaction();
    try {
      super.trimToNewest(backupLimit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProcessState(final int state, final ArrayList<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE logs SET process_state = ? WHERE id IN(");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // state fills placeholder 1 because it comes before the IN list in the SQL, and ids start at
    // 2: for state 1 and ids [7, 9] the bindings are ?1=1, ?2=7, ?3=9.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // トランザクション開始
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
