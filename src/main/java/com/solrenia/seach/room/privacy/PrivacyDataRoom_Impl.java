/*
 * Concrete Room database behind PrivacyDataRoom that supplies the hooks Room calls: an open helper
 * that creates or validates the single PrivacyData table, an invalidation tracker on that table,
 * table clearing, and lazy creation of the DAO. RoomOpenHelper creates tables for a new file,
 * checks the stored identity hash on later opens and uses onValidateSchema to verify the layout.
 * The SQL in createAllTables and the expected columns in onValidateSchema describe the same table
 * and must change together.
 */
package com.solrenia.seach.room.privacy;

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

import privacy.PrivacyDataDao;
import privacy.PrivacyDataDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrivacyDataRoom_Impl extends PrivacyDataRoom {
  // Created on first use by privacyDataDao; volatile so a DAO built on one thread is seen fully
  // built by others.
  public volatile PrivacyDataDao _privacyDataDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here must match the version in the @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is an autoincrement key, date and type are NOT NULL, and dateTitle and path allow
        // null; onValidateSchema expects exactly this.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PrivacyData` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `dateTitle` TEXT, `type` INTEGER NOT NULL, `path` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the same string passed to RoomOpenHelper below as the identity hash, which
        // later opens compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43582a98f93a923ee7a27c85181e890f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Callbacks are told of the destructive migration only after the PrivacyData table is
        // gone.
        _db.execSQL("DROP TABLE IF EXISTS `PrivacyData`");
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
        // mDatabase and the invalidation tracker are set before user callbacks run, so those
        // callbacks see an initialised database.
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
        // Column arguments are name, type, NOT NULL flag, primary-key position (1 for _id, 0
        // otherwise), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsPrivacyData = new HashMap<String, TableInfo.Column>(5);
        _columnsPrivacyData.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyData.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyData.put("dateTitle", new TableInfo.Column("dateTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivacyData.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivacyData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivacyData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivacyData = new TableInfo("PrivacyData", _columnsPrivacyData, _foreignKeysPrivacyData, _indicesPrivacyData);
        final TableInfo _existingPrivacyData = TableInfo.read(_db, "PrivacyData");
        // Any difference, e.g. path created NOT NULL, makes equals fail and returns an invalid
        // result listing expected and found layouts; RoomOpenHelper then fails the open.
        if (! _infoPrivacyData.equals(_existingPrivacyData)) {
          return new RoomOpenHelper.ValidationResult(false, "PrivacyData(com.solrenia.seach.room.privacy.PrivacyDataBean).\n"
                  + " Expected:\n" + _infoPrivacyData + "\n"
                  + " Found:\n" + _existingPrivacyData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "43582a98f93a923ee7a27c85181e890f", "4086ad089235a5784b59645877a5e7f0");
    // The SQLite helper takes its file name and factory from Room's configuration, with the
    // callback above driving create, open and migrate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, the tracker watches only PrivacyData for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PrivacyData");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PrivacyData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves the deletion into the main file before VACUUM shrinks it;
      // VACUUM is skipped inside an outer transaction because SQLite refuses it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The DAO needs no type converters, so its entry is an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PrivacyDataDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This version-1 schema has no auto-migration specs and no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public PrivacyDataDao privacyDataDao() {
    // Fast path reads without locking; the second null check inside synchronized makes only one
    // PrivacyDataDaoImpl per database.
    if (_privacyDataDao != null) {
      return _privacyDataDao;
    } else {
      synchronized(this) {
        if(_privacyDataDao == null) {
          _privacyDataDao = new PrivacyDataDaoImpl(this);
        }
        return _privacyDataDao;
      }
    }
  }
}
