/*
 * Supplies what Room needs to open the FileItem database: an open helper whose delegate creates,
 * validates and opens version 1 of the schema, an invalidation tracker for its one table, and a
 * lazily built FileDao_Impl. Room calls createOpenHelper and createInvalidationTracker while
 * building the database. The delegate's callbacks then run as SQLite creates, migrates or opens
 * the file, and onOpen wires the live connection into the base class before the registered
 * callbacks see it.
 */
package com.tellalor.restore.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.FileDao;
import dao.FileDao_Impl;

/**
 * Implements FileDatabase for schema version 1, written by hand in the form Room's processor gives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDatabase_Impl extends FileDatabase {
  // Written into room_master_table when the tables are created and passed twice to RoomOpenHelper,
  // which compares it with the stored value on open; an existing file holding a different hash
  // fails that check.
  private static final String IDENTITY_HASH = "dae3c63d61512e6e838be8f9cc9dd287";

  // Cached DAO, volatile so the unlocked read in fileDao sees a fully constructed instance.
  public volatile FileDao _fileDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version and matches version = 1 on FileDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // fileSize, deleteTime, fileType and recovered are NOT NULL while the TEXT columns allow
        // null; onValidateSchema below must describe exactly these columns or every open fails
        // validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `fileSize` INTEGER NOT NULL, `deleteTime` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `mimeType` TEXT, `protectPath` TEXT, `originalPath` TEXT, `recovered` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the table is dropped, each registered callback is told that a destructive
        // migration removed the data.
        _db.execSQL("DROP TABLE IF EXISTS `FileItem`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker started before the callbacks run,
        // so a callback that queries already works against an initialized database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected table: nine columns, id the only primary key column (position 1), no default
        // values, no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsFileItem = new HashMap<String, TableInfo.Column>(9);
        _columnsFileItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileItem.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileItem.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileItem.put("deleteTime", new TableInfo.Column("deleteTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileItem.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileItem.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileItem.put("protectPath", new TableInfo.Column("protectPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileItem.put("originalPath", new TableInfo.Column("originalPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileItem.put("recovered", new TableInfo.Column("recovered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileItem = new TableInfo("FileItem", _columnsFileItem, _foreignKeysFileItem, _indicesFileItem);
        // Reads the table as it really exists in the file; any difference in a column's type,
        // nullability or key position fails validation, and the message shows both descriptions.
        final TableInfo _existingFileItem = TableInfo.read(_db, "FileItem");
        if (! _infoFileItem.equals(_existingFileItem)) {
          return new RoomOpenHelper.ValidationResult(false, "FileItem(entity.FileItem).\n"
                  + " Expected:\n" + _infoFileItem + "\n"
                  + " Found:\n" + _existingFileItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The SQLite helper gets the database name and the callback above; the factory from the
    // configuration picks the SQLite implementation that opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so FileItem is the only table tracked for
    // change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FileItem");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread; the rows are deleted inside a transaction, then a full WAL
    // checkpoint and a VACUUM shrink the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FileItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // FileDao needs no type converters, so its list is empty.
    _typeConvertersMap.put(FileDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Only version 1 exists, so there are no auto migrations.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public FileDao fileDao() {
    // Same double-checked pattern as FileDatabase.getInstance: the lock is taken only while
    // _fileDao is still null, and the recheck inside it keeps one DAO per database.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDao_Impl(this);
        }
        return _fileDao;
      }
    }
  }
}
