package jp.co.weltalin.android.yas.core;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BufferDatabase_Impl extends BufferDatabase {
  public volatile LogDaoImpl _logDao;

  @Override
  public final b1.j_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the "logs" table is registered; the shadow-table and view maps stay empty.
    return new b1.j_2(this, _shadowTablesMap, _viewTables, "logs");
  }

  @Override
  public final SupportSQLiteOpenHelper f(b1.g_2 config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate() {
      // logs テーブルの定義が期待どおりか検証する
      @Override
      public final RoomOpenHelper.ValidationResult a(g1.a_2 _db) {
        // Expected schema: four columns, no foreign keys and one non-unique ascending index on
        // process_state. A column change in BufferLogs must be mirrored here or the comparison
        // below fails.
        final HashMap<String, d1.c_2.a_2> _columnsLogs = new HashMap<String, d1.c_2.a_2>(4);
        _columnsLogs.put("id", new d1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsLogs.put("log", new d1.c_2.a_2("log", "TEXT", false, 0, null, 1));
        _columnsLogs.put("process_state", new d1.c_2.a_2("process_state", "INTEGER", true, 0, null, 1));
        _columnsLogs.put("created_date", new d1.c_2.a_2("created_date", "INTEGER", true, 0, null, 1));
        final HashSet<d1.c_2.b_2> _foreignKeysLogs = new HashSet<d1.c_2.b_2>(0);
        final HashSet<d1.c_2.d_2> _indicesLogs = new HashSet<d1.c_2.d_2>(1);
        _indicesLogs.add(new d1.c_2.d_2("index_logs_process_state", false, Arrays.asList("process_state"), Arrays.asList("ASC")));
        final d1.c_2 _infoLogs = new d1.c_2(_columnsLogs, _foreignKeysLogs, _indicesLogs);

        // 既存テーブルのカラム定義を読み出す
        final HashMap<String, d1.c_2.a_2> _existingColumns = new HashMap<String, d1.c_2.a_2>();
        final Cursor _columnCursor = _db.c("PRAGMA table_info(`logs`)");
        try {
          // A missing table can give a cursor with no columns; the found column map then stays
          // empty.
          if (_columnCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnCursor.getColumnIndex("name");
            final int _typeIndex = _columnCursor.getColumnIndex("type");
            final int _notNullIndex = _columnCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnCursor.getColumnIndex("dflt_value");
            while (_columnCursor.moveToNext()) {
              final String _name = _columnCursor.getString(_nameIndex);
              final String _type = _columnCursor.getString(_typeIndex);
              final boolean _notNull = _columnCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnCursor.getInt(_pkIndex);
              final String _defaultValue = _columnCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new d1.c_2.a_2(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnCursor.close();
        }

        // 既存テーブルの外部キー定義を読み出す
        final HashSet<d1.c_2.b_2> _existingForeignKeys = new HashSet<d1.c_2.b_2>();
        final Cursor _foreignKeyCursor = _db.c("PRAGMA foreign_key_list(`logs`)");
        try {
          final int _idIndex = _foreignKeyCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
          // Column mappings for all foreign keys are read once. A row with seq 0 starts a key, and
          // its columns are gathered by matching id. For example, id 0 with seq 0 and 1 gives one
          // entry with two from/to columns.
          final ArrayList<d1.c_2.c_3> _mappings = d1.c_2.a(_foreignKeyCursor);
          final int _count = _foreignKeyCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeyCursor.moveToPosition(_i);
            if (_foreignKeyCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeyCursor.getInt(_idIndex);
              final ArrayList<String> _fromColumns = new ArrayList<String>();
              final ArrayList<String> _toColumns = new ArrayList<String>();
              for (d1.c_2.c_3 _mapping : _mappings) {
                if (_mapping.f == _id) {
                  _fromColumns.add(_mapping.h);
                  _toColumns.add(_mapping.i);
                }
              }
              _existingForeignKeys.add(new d1.c_2.b_2(_foreignKeyCursor.getString(_tableIndex), _foreignKeyCursor.getString(_onDeleteIndex),
                      _foreignKeyCursor.getString(_onUpdateIndex), _fromColumns, _toColumns));
            }
          }
        } finally {
          _foreignKeyCursor.close();
        }

        // 既存テーブルのインデックス定義を読み出す（読めない場合は null）
        HashSet<d1.c_2.d_2> _existingIndices = null;
        final Cursor _indexCursor = _db.c("PRAGMA index_list(`logs`)");
        try {
          final int _nameIndex = _indexCursor.getColumnIndex("name");
          final int _originIndex = _indexCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indexCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            HashSet<d1.c_2.d_2> _found = new HashSet<d1.c_2.d_2>();
            while (_indexCursor.moveToNext()) {
              // Only indices with origin "c" (made by CREATE INDEX) are compared; those SQLite
              // creates for primary keys or UNIQUE constraints are skipped.
              if (!"c".equals(_indexCursor.getString(_originIndex))) {
                continue;
              }
              final d1.c_2.d_2 _index = d1.c_2.b(_db, _indexCursor.getString(_nameIndex), _indexCursor.getInt(_uniqueIndex) == 1);
              // One index that cannot be read turns the whole set into null instead of leaving a
              // partial set.
              if (_index == null) {
                _found = null;
                break;
              }
              _found.add(_index);
            }
            _existingIndices = _found;
          }
        } finally {
          _indexCursor.close();
        }

        final d1.c_2 _existingLogs = new d1.c_2(_existingColumns, _existingForeignKeys, _existingIndices);
        // On a mismatch the result holds false and a message with both schemas; a match gives true
        // and no message.
        if (! _infoLogs.equals(_existingLogs)) {
          return new RoomOpenHelper.ValidationResult("logs(jp.co.weltalin.android.yas.core.BufferLogs).\n"
                  + " Expected:\n" + _infoLogs + "\n"
                  + " Found:\n" + _existingLogs, false);
        }
        return new RoomOpenHelper.ValidationResult(null, true);
      }
    });
    final Context _context = config.b;
    // The context is checked only after the callback is built, so a missing context fails here
    // with IllegalArgumentException.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return new g1.b_2(_context, config.c, _openCallback, false);
  }

  @Override
  public final List g() {
    // No migrations are declared.
    return Arrays.asList(new c1.b_2[0]);
  }

  @Override
  public final Set<Class<? extends c1.a_2>> h() {
    // No auto-migration specs are declared; the set is always empty.
    final HashSet<Class<? extends c1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends c1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // LogDao is registered with no type converters.
    _typeConvertersMap.put(LogDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final LogDao logDao() {
    // _logDao is volatile, so this unlocked read sees a fully built instance; only the first
    // callers take the lock, and the second check keeps it to one instance.
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          _logDao = new LogDaoImpl(this);
        }
        return _logDao;
      }
    }
  }
}
