/*
 * Gives Room the open helper, invalidation tracker and DAOs for a database of three tables. The
 * helper's delegate creates or drops the tables and, on open, hands the database to the base
 * class; clearAllTables empties all tables in one transaction, and the DAO getters share one lock.
 */
package com.dorritro.framework.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorritro.btmobile.lib.db.BtCoreDao;

import java.util.HashMap;

/**
 * Written by hand in place of Room's generated class (no annotation processor here). Creates the
 * `report` table with the 36 columns ReportDao_Impl binds and reads, and the tables of the two
 * file DAOs. Each DAO is made once, on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile lets the double-checked getters publish a fully built DAO to other threads.
  private volatile FileDao _fileDao;

  private volatile ReportDao _reportDao;

  private volatile BtCoreDao _btCoreDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; the text after the delegate is the identity Room records in the
    // file and compares on each open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets these run against a file that already has the tables; AUTOINCREMENT
        // keeps ids of deleted rows from coming back.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `version` TEXT NOT NULL, `md5` TEXT NOT NULL, `createTime` INTEGER NOT NULL)");
        // Only the TEXT columns may be null; every numeric column is NOT NULL, so inserts must
        // bind a value for each.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `report` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `type` INTEGER NOT NULL, `current_voltage` REAL NOT NULL, `battery_soh` INTEGER NOT NULL, `battery_soc` INTEGER NOT NULL, `battery_cca` INTEGER NOT NULL, `battery_vol` REAL NOT NULL, `realtime_vol` REAL NOT NULL, `battery_resistance` REAL NOT NULL, `battery_type` INTEGER NOT NULL, `battery_standard` TEXT, `battery_capacity` TEXT, `battery_ratings` TEXT, `battery_test_status` INTEGER NOT NULL, `battery_voltage_status` INTEGER NOT NULL, `cranking_vol` REAL NOT NULL, `cranking_time` INTEGER NOT NULL, `cranking_min_vol` REAL NOT NULL, `cranking_test_status` INTEGER NOT NULL, `charging_loaded_vol` REAL NOT NULL, `charging_noLoad_vol` REAL NOT NULL, `charging_ripple` REAL NOT NULL, `charging_test_status` INTEGER NOT NULL, `cranking_voltage_arr` TEXT, `charging_voltage_arr` TEXT, `cranking_min_index` INTEGER NOT NULL, `cranking_start_index` INTEGER NOT NULL, `charging_load_index` INTEGER NOT NULL, `charging_unload_index` INTEGER NOT NULL, `device_type` INTEGER NOT NULL, `device_sn` TEXT, `test_report_id` TEXT, `has_upload` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BTCoreEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `fileId` TEXT NOT NULL, `path` TEXT NOT NULL, `version` TEXT NOT NULL, `md5` TEXT NOT NULL, `createTime` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FileEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `report`");
        _db.execSQL("DROP TABLE IF EXISTS `BTCoreEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class gets the open database before the invalidation tracker is set up on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Every existing file passes, so its tables are not compared with the statements above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bt100w_schema_1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no shadow tables or views are tracked; observers can watch only the
    // three named tables.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "FileEntity", "report", "BTCoreEntity");
  }

  @Override
  public void clearAllTables() {
    // Unless main-thread queries are allowed, this throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction: either all three tables empty or, on an error, none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FileEntity`");
      _db.execSQL("DELETE FROM `report`");
      _db.execSQL("DELETE FROM `BTCoreEntity`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction always ends; it commits only if setTransactionSuccessful
      // ran, otherwise it rolls back.
      super.endTransaction();
    }
  }

  @Override
  public FileDao fileDao() {
    // The unlocked check skips the lock once the DAO exists; the locked one stops two threads that
    // both saw null from building two.
    if (_fileDao == null) {
      synchronized (this) {
        if (_fileDao == null) {
          _fileDao = new FileDao_Impl(this);
        }
      }
    }
    return _fileDao;
  }

  @Override
  public ReportDao reportData() {
    if (_reportDao == null) {
      synchronized (this) {
        if (_reportDao == null) {
          _reportDao = new ReportDao_Impl(this);
        }
      }
    }
    return _reportDao;
  }

  @Override
  public BtCoreDao btCoreDao() {
    if (_btCoreDao == null) {
      synchronized (this) {
        if (_btCoreDao == null) {
          _btCoreDao = new BtCoreDao_Impl(this);
        }
      }
    }
    return _btCoreDao;
  }
}
