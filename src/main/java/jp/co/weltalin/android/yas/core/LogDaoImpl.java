package jp.co.weltalin.android.yas.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each write binds its statement, then runs it in the same sequence. I() is reached only when
 * execution succeeds, and __db.j() in finally runs in every case.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class LogDaoImpl extends LogDao {
  public final RoomDatabase __db;

  public final LogInsertionAdapter __insertionAdapterOfBufferLogs;

  private final AtomicBoolean stmtClosed = new AtomicBoolean(false);

  public LogDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBufferLogs = new LogInsertionAdapter(__db);
  }

  @Override
  public void deleteByIds(final ArrayList<Long> ids) {
    __db.b();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM logs WHERE id IN(");
    final int _inputSize = ids.size();
    // The IN list needs one bound argument per id; the loop below fills them from index 1.
    a0.b_2.q(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.d(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.X(_argIndex);
      } else {
        _stmt.G(_argIndex, _item);
      }
      _argIndex++;
    }
    // トランザクション開始
    __db.a();
    __db.a();
    final SupportSQLiteDatabase _database = __db.c.N();
    __db.d.d(_database);
    if (_database.h0()) {
      _database.J();
    } else {
      _database.e();
    }
    try {
      _stmt.p();
      __db.c.N().I();
    } finally {
      __db.j();
    }
  }

  @Override
  public ArrayList<Long> insert(final ArrayList<BufferLogs> bufferLogs) {
    __db.b();
    // トランザクション開始
    __db.a();
    __db.a();
    final SupportSQLiteDatabase _database = __db.c.N();
    __db.d.d(_database);
    if (_database.h0()) {
      _database.J();
    } else {
      _database.e();
    }
    try {
      ArrayList<Long> _result = __insertionAdapterOfBufferLogs.a(bufferLogs);
      __db.c.N().I();
      return _result;
    } finally {
      __db.j();
    }
  }

  @Override
  public ArrayList<BufferLogs> getUnprocessed() {
    final String _sql = "SELECT * FROM logs WHERE process_state = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql);
    // Only rows with process_state 0 are returned.
    _statement.G(1, 0);
    __db.b();
    final Cursor _cursor = __db.l(_statement);
    try {
      final int _cursorIndexOfId = d1.b_2.a(_cursor, "id");
      final int _cursorIndexOfLog = d1.b_2.a(_cursor, "log");
      final int _cursorIndexOfProcessState = d1.b_2.a(_cursor, "process_state");
      final int _cursorIndexOfCreatedDate = d1.b_2.a(_cursor, "created_date");
      final ArrayList<BufferLogs> _result = new ArrayList<BufferLogs>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BufferLogs _item;
        final String _tmpLog;
        // log is the only nullable column in the schema, so it is null-checked; the other columns
        // are NOT NULL and are read directly.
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
        // id is set separately because the BufferLogs constructor does not take it.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including a failed read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<Long> getNewestIds(final long backupLimit) {
    // Rows with equal created_date have no defined order, so which of them survive a trim is not
    // fixed.
    final String _sql = "SELECT id FROM logs ORDER BY created_date DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql);
    int _argIndex = 1;
    _statement.G(_argIndex, backupLimit);
    __db.b();
    final Cursor _cursor = __db.l(_statement);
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
    __db.b();
    final StringBuilder _stringBuilder = new StringBuilder();
    // Every row whose id is absent from ids is deleted.
    _stringBuilder.append("DELETE FROM logs WHERE id NOT IN(");
    final int _inputSize = ids.size();
    a0.b_2.q(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.d(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.X(_argIndex);
      } else {
        _stmt.G(_argIndex, _item);
      }
      _argIndex++;
    }
    // トランザクション開始
    __db.a();
    __db.a();
    final SupportSQLiteDatabase _database = __db.c.N();
    __db.d.d(_database);
    if (_database.h0()) {
      _database.J();
    } else {
      _database.e();
    }
    try {
      _stmt.p();
      __db.c.N().I();
    } finally {
      __db.j();
    }
  }

  @Override
  public void trimToNewest(final long backupLimit) {
    // トランザクション開始
    __db.a();
    __db.a();
    final SupportSQLiteDatabase _database = __db.c.N();
    __db.d.d(_database);
    if (_database.h0()) {
      _database.J();
    } else {
      _database.e();
    }
    try {
      // getNewestIds and deleteAllExcept run inside one transaction block rather than two separate
      // ones.
      super.trimToNewest(backupLimit);
      __db.c.N().I();
    } finally {
      __db.j();
    }
  }

  @Override
  public void updateProcessState(final int state, final ArrayList<Long> ids) {
    __db.b();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE logs SET process_state = ? WHERE id IN(");
    final int _inputSize = ids.size();
    a0.b_2.q(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.d(_sql);
    int _argIndex = 1;
    // state is argument 1 and ids start at 2, so three ids give a statement with four arguments.
    _stmt.G(_argIndex, state);
    _argIndex = 2;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.X(_argIndex);
      } else {
        _stmt.G(_argIndex, _item);
      }
      _argIndex++;
    }
    // トランザクション開始
    __db.a();
    __db.a();
    final SupportSQLiteDatabase _database = __db.c.N();
    __db.d.d(_database);
    if (_database.h0()) {
      _database.J();
    } else {
      _database.e();
    }
    try {
      _stmt.p();
      __db.c.N().I();
    } finally {
      __db.j();
    }
  }
}
