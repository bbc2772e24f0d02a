/*
 * Room database implementation for a single logs table at schema version 1. createOpenHelper
 * builds the open callback that creates, validates and reports on that table, then hands it to the
 * configured SQLite helper factory; the identity and legacy hashes let Room detect a schema that
 * changed between builds. The invalidation tracker watches only logs, so observers hear of every
 * DAO write to it. logDao lazily creates one LogDaoImpl shared by all callers, and clearAllTables
 * empties the table and then compacts the file.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BufferDatabase_Impl extends BufferDatabase {
  // Volatile so that the unlocked null check in logDao sees a fully constructed instance published
  // by another thread.
  public volatile LogDaoImpl _logDao;

  private static final String IDENTITY_HASH = "6ab13846871b3af3b74f19ecc812f7bf";
  private static final String LEGACY_HASH = "a77659e685ed4abdba15e7dcad6b7585";

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views that depend on
    // logs.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logs");
  }

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version Room compares with the version stored in the file when deciding
    // whether migration is needed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Schema of BufferLogs: id is auto-generated (LogInsertionAdapter inserts nullif(?, 0)), and
      // the DAO selects unprocessed rows by process_state.
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so an id list held for
        // a later delete or state update cannot match a newer row that took a freed id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log` TEXT, `process_state` INTEGER NOT NULL, `created_date` INTEGER NOT NULL)");
        // The non-unique index serves the process_state filter in getUnprocessed; onValidateSchema
        // expects exactly this index name and column, so renaming either makes validation fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_logs_process_state` ON `logs` (`process_state`)");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `logs`");
        // mCallbacks is copied to a local and null-checked before the loop; every registered
        // callback is told of the destructive drop.
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker started before user callbacks run,
        // so a callback that reads or writes through the DAO already sees an open, tracked
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's standard pre-migration step; this schema defines no FTS tables, so none of its
        // own triggers are involved.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // logs テーブルの定義が期待どおりか検証する
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLogs = new HashMap<String, TableInfo.Column>(4);
        // Arguments are name, type, not-null, primary-key position, default and origin: id is the
        // only primary-key column (position 1) and log the only nullable one, matching the CREATE
        // TABLE statement.
        _columnsLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLogs.put("log", new TableInfo.Column("log", "TEXT", false, 0, null, 1));
        _columnsLogs.put("process_state", new TableInfo.Column("process_state", "INTEGER", true, 0, null, 1));
        _columnsLogs.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogs = new HashSet<TableInfo.Index>(1);
        _indicesLogs.add(new TableInfo.Index("index_logs_process_state", false, Arrays.asList("process_state"), Arrays.asList("ASC")));
        final TableInfo _infoLogs = new TableInfo("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs);

        // 既存テーブルのカラム・外部キー・インデックス定義を読み出す
        final TableInfo _existingLogs = TableInfo.read(_db, "logs");
        // Any difference in columns, types, nullability or the index gives a false result, which
        // makes Room reject the open with this text showing the expected and found layouts instead
        // of running queries on an unexpected table.
        if (! _infoLogs.equals(_existingLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "logs(jp.co.weltalin.android.yas.core.BufferLogs).\n"
                  + " Expected:\n" + _infoLogs + "\n"
                  + " Found:\n" + _existingLogs);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, LEGACY_HASH);
    final Context _context = config.context;
    // The SQLite helper configuration is built from the context, so a missing one is rejected
    // before any file is opened.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
            .name(config.name).callback(_openCallback).build());
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so the list is empty and no migration specs are required.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // LogDao is registered with an empty list because none of its methods need type converters.
    _typeConvertersMap.put(LogDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final void clearAllTables() {
    // Deleting every row and vacuuming block on disk work, so this refuses to run on the main
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `logs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete, a full WAL checkpoint copies the write-ahead log back into the main file
      // and VACUUM then shrinks it; VACUUM cannot run inside a transaction, so it is skipped when
      // this call sat inside an outer transaction that is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final LogDao logDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads that both saw null from creating two instances.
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
