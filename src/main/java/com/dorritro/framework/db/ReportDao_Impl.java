/*
 * Maps ReportEntity objects to and from rows of the report table through Room, using SQL text that
 * is fixed for each operation. Writes go through an insertion adapter, a deletion adapter or one
 * of three shared precompiled statements. Each write runs in its own transaction on the
 * RoomDatabase given to the constructor, and that transaction is closed in a finally block. Reads
 * bind their arguments into a pooled RoomSQLiteQuery and look up each column index by name once.
 * They then copy every row's 36 columns into a new ReportEntity, turning SQL NULL into Java null
 * for text columns and the integer isChecked into a boolean.
 */
package com.dorritro.framework.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorritro.framework.db.entity.ReportEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The only state is the database handle and five statement holders, all final and built in the
 * constructor; every cursor, query and bound value is local to a single call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportDao_Impl implements ReportDao {
  // Database every operation runs against; the adapters and shared statements below are created on
  // it, so their work joins the transactions this class opens on it.
  private final RoomDatabase __db;

  // Builds and binds the whole-row INSERT OR REPLACE; every call to insert reuses this one adapter
  // and its compiled statement.
  private final EntityInsertionAdapter<ReportEntity> __insertionAdapterOfReportEntity;

  // Deletes by primary key only; of the entity passed to deleteReport, only getId() is read.
  private final EntityDeletionOrUpdateAdapter<ReportEntity> __deletionAdapterOfReportEntity;

  // Holds the compiled UPDATE that sets test_report_id and has_upload on every row matching a
  // create_time; it is reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReport;

  // Holds the compiled UPDATE that sets has_upload to 2 for rows with a given test_report_id,
  // reused in the same acquire and release way.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReportForDelete;

  // Holds the compiled DELETE by numeric id used by deleteById, separate from the deletion
  // adapter, which needs a whole entity.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Creates every adapter and statement against the same database; their SQL is supplied by
  // createQuery when a statement is first acquired, not here.
  public ReportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportEntity = new EntityInsertionAdapter<ReportEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so this insert never stores id 0: an
        // entity with id 0 gets NULL for id, while id 7 is written as 7 and, under OR REPLACE, a
        // conflicting existing row is removed and replaced by the new one.
        return "INSERT OR REPLACE INTO `report` (`id`,`user_id`,`type`,`current_voltage`,`battery_soh`,`battery_soc`,`battery_cca`,`battery_vol`,`realtime_vol`,`battery_resistance`,`battery_type`,`battery_standard`,`battery_capacity`,`battery_ratings`,`battery_test_status`,`battery_voltage_status`,`cranking_vol`,`cranking_time`,`cranking_min_vol`,`cranking_test_status`,`charging_loaded_vol`,`charging_noLoad_vol`,`charging_ripple`,`charging_test_status`,`cranking_voltage_arr`,`charging_voltage_arr`,`cranking_min_index`,`cranking_start_index`,`charging_load_index`,`charging_unload_index`,`device_type`,`device_sn`,`test_report_id`,`has_upload`,`create_time`,`isChecked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportEntity value) {
        // Positions 1 to 36 must follow the column order in the INSERT text above; moving a column
        // in one place but not the other writes values into the wrong columns without any error.
        stmt.bindLong(1, value.getId());
        // Nullable text fields bind SQL NULL explicitly because bindString rejects null; the same
        // pattern repeats for every String column below.
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        stmt.bindLong(3, value.getType());
        // Floating-point fields are bound with bindDouble, but the read methods take them back
        // with getFloat, so values come back at float precision.
        stmt.bindDouble(4, value.getCurrent_voltage());
        stmt.bindLong(5, value.getBattery_soh());
        stmt.bindLong(6, value.getBattery_soc());
        stmt.bindLong(7, value.getBattery_cca());
        stmt.bindDouble(8, value.getBattery_vol());
        stmt.bindDouble(9, value.getRealtime_vol());
        stmt.bindDouble(10, value.getBattery_resistance());
        stmt.bindLong(11, value.getBattery_type());
        if (value.getBattery_standard() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBattery_standard());
        }
        if (value.getBattery_capacity() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBattery_capacity());
        }
        if (value.getBattery_ratings() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBattery_ratings());
        }
        stmt.bindLong(15, value.getBattery_test_status());
        stmt.bindLong(16, value.getBattery_voltage_status());
        stmt.bindDouble(17, value.getCranking_vol());
        // cranking_time is written with bindLong but read back with getInt, so only values inside
        // the int range come back unchanged.
        stmt.bindLong(18, value.getCranking_time());
        stmt.bindDouble(19, value.getCranking_min_vol());
        stmt.bindLong(20, value.getCranking_test_status());
        stmt.bindDouble(21, value.getCharging_loaded_vol());
        stmt.bindDouble(22, value.getCharging_noLoad_vol());
        stmt.bindDouble(23, value.getCharging_ripple());
        stmt.bindLong(24, value.getCharging_test_status());
        if (value.getCranking_voltage_arr() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCranking_voltage_arr());
        }
        if (value.getCharging_voltage_arr() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCharging_voltage_arr());
        }
        stmt.bindLong(27, value.getCranking_min_index());
        stmt.bindLong(28, value.getCranking_start_index());
        stmt.bindLong(29, value.getCharging_load_index());
        stmt.bindLong(30, value.getCharging_unload_index());
        stmt.bindLong(31, value.getDevice_type());
        if (value.getDeviceSN() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getDeviceSN());
        }
        if (value.getTest_report_id() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getTest_report_id());
        }
        // has_upload is a plain integer flag: updateReport can set any value the caller passes,
        // and updateReportForDelete sets it to 2.
        stmt.bindLong(34, value.getHas_upload());
        stmt.bindLong(35, value.getCreate_time());
        // The boolean is stored as 1 or 0; the read methods treat any nonzero value as true, so a
        // row holding 5 also reads as checked.
        final int _tmp;
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(36, _tmp);
      }
    };
    // Deletion adapter whose handle call binds one entity's id into a DELETE; rows are matched on
    // id alone.
    this.__deletionAdapterOfReportEntity = new EntityDeletionOrUpdateAdapter<ReportEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `report` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportEntity value) {
        // Only the id is bound, and since insert never stores id 0, an entity whose id is still 0
        // deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateReport = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // create_time is the match key, so every row sharing that timestamp is updated; if none
        // matches, nothing changes and no error is raised.
        final String _query = "UPDATE report SET test_report_id = ?, has_upload = ? WHERE create_time = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReportForDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are flagged with has_upload = 2 rather than removed, so they stay readable through
        // the queries below; a null id matches nothing because NULL = NULL is not true in SQL.
        final String _query = "UPDATE report SET has_upload = 2 WHERE test_report_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter, but it takes a raw id, so callers do not need a
        // loaded entity.
        final String _query = "DELETE FROM report WHERE id = ?";
        return _query;
      }
    };
  }

  // Each write method first asserts it is not inside a suspending Room transaction, then wraps its
  // single statement in its own transaction.
  @Override
  public long insert(final ReportEntity bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id SQLite assigned. For a bean with id 0 the caller gets
      // the generated key, but the bean's own id field is not updated by this code.
      final long _result = __insertionAdapterOfReportEntity.insertAndReturnId(bean);
      // Success is marked only after the insert returned; an exception skips this line, and
      // endTransaction in finally then rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs whether the insert succeeded or threw, so the transaction is never left open on this
      // thread.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReport(final ReportEntity bean) {
    // Same transaction pattern as insert, and the number of rows deleted is not reported to the
    // caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean's id into the DELETE and executes it; a null bean or an id with no
      // matching row is not treated specially here.
      __deletionAdapterOfReportEntity.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets test_report_id and has_upload on rows with the given create_time; a null test_report_id
  // clears that column to NULL on the matched rows.
  @Override
  public void updateReport(final String test_report_id, final int has_upload,
      final long create_time) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the cached compiled statement when it is free and compiles a new one
    // otherwise, so the matching release in finally is needed for later calls to reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReport.acquire();
    // Arguments are bound before the transaction opens, and indexes follow the order of the
    // placeholders in the UPDATE: 1 is test_report_id, 2 is has_upload, 3 is create_time.
    int _argIndex = 1;
    if (test_report_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, test_report_id);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, has_upload);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, create_time);
    __db.beginTransaction();
    try {
      // The affected-row count from executeUpdateDelete is discarded, so callers cannot tell
      // whether any row matched the create_time.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement stays in use until its transaction is
      // finished.
      __preparedStmtOfUpdateReport.release(_stmt);
    }
  }

  @Override
  public void updateReportForDelete(final String test_report_id) {
    __db.assertNotSuspendingTransaction();
    // Must be paired with the release in finally; a statement that is never released forces every
    // later call to compile a fresh copy.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReportForDelete.acquire();
    int _argIndex = 1;
    if (test_report_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, test_report_id);
    }
    __db.beginTransaction();
    try {
      // Updates every row sharing the id; zero matches leave the table unchanged and raise
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReportForDelete.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id is bound as a long, matching how insert binds getId().
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The row count from executeUpdateDelete is dropped here as well.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public ReportEntity getById(final String id) {
    final String _sql = "SELECT * FROM report WHERE id = ?";
    // The query object comes from a shared pool sized by its argument count, here 1, and is
    // returned to that pool by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and since id = NULL is never true in SQL, the result is then null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The assertion runs after binding but before the query, so a call made from inside a
    // suspending transaction fails before touching the database.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned rather than a copied one, and null means no
    // cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before reading rows; getColumnIndexOrThrow
      // throws if any column is missing, which is where a schema mismatch would show up.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCurrentVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "current_voltage");
      final int _cursorIndexOfBatterySoh = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soh");
      final int _cursorIndexOfBatterySoc = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc");
      final int _cursorIndexOfBatteryCca = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_cca");
      final int _cursorIndexOfBatteryVol = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_vol");
      final int _cursorIndexOfRealtimeVol = CursorUtil.getColumnIndexOrThrow(_cursor, "realtime_vol");
      final int _cursorIndexOfBatteryResistance = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_resistance");
      final int _cursorIndexOfBatteryType = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_type");
      final int _cursorIndexOfBatteryStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_standard");
      final int _cursorIndexOfBatteryCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_capacity");
      final int _cursorIndexOfBatteryRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_ratings");
      final int _cursorIndexOfBatteryTestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_test_status");
      final int _cursorIndexOfBatteryVoltageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_voltage_status");
      final int _cursorIndexOfCrankingVol = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_vol");
      final int _cursorIndexOfCrankingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_time");
      final int _cursorIndexOfCrankingMinVol = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_min_vol");
      final int _cursorIndexOfCrankingTestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_test_status");
      final int _cursorIndexOfChargingLoadedVol = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_loaded_vol");
      final int _cursorIndexOfChargingNoLoadVol = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_noLoad_vol");
      final int _cursorIndexOfChargingRipple = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_ripple");
      final int _cursorIndexOfChargingTestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_test_status");
      final int _cursorIndexOfCrankingVoltageArr = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_voltage_arr");
      final int _cursorIndexOfChargingVoltageArr = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_voltage_arr");
      final int _cursorIndexOfCrankingMinIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_min_index");
      final int _cursorIndexOfCrankingStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_start_index");
      final int _cursorIndexOfChargingLoadIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_load_index");
      final int _cursorIndexOfChargingUnloadIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_unload_index");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceSN = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
      final int _cursorIndexOfTestReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "test_report_id");
      final int _cursorIndexOfHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "has_upload");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final ReportEntity _result;
      // moveToFirst is false on an empty result, which sends control to the null branch; any rows
      // after the first are ignored.
      if (_cursor.moveToFirst()) {
        _result = new ReportEntity();
        // id is read with getLong, the same width used to bind it, so keys survive the round trip
        // unchanged.
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final String _tmpUser_id;
        // Text columns are checked with isNull first so that an SQL NULL becomes Java null rather
        // than whatever getString returns for it.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUser_id(_tmpUser_id);
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        // Real columns are read with getFloat, narrowing whatever double was bound on insert.
        _result.setCurrent_voltage(_cursor.getFloat(_cursorIndexOfCurrentVoltage));
        _result.setBattery_soh(_cursor.getInt(_cursorIndexOfBatterySoh));
        _result.setBattery_soc(_cursor.getInt(_cursorIndexOfBatterySoc));
        _result.setBattery_cca(_cursor.getInt(_cursorIndexOfBatteryCca));
        _result.setBattery_vol(_cursor.getFloat(_cursorIndexOfBatteryVol));
        _result.setRealtime_vol(_cursor.getFloat(_cursorIndexOfRealtimeVol));
        _result.setBattery_resistance(_cursor.getFloat(_cursorIndexOfBatteryResistance));
        _result.setBattery_type(_cursor.getInt(_cursorIndexOfBatteryType));
        final String _tmpBattery_standard;
        if (_cursor.isNull(_cursorIndexOfBatteryStandard)) {
          _tmpBattery_standard = null;
        } else {
          _tmpBattery_standard = _cursor.getString(_cursorIndexOfBatteryStandard);
        }
        _result.setBattery_standard(_tmpBattery_standard);
        final String _tmpBattery_capacity;
        if (_cursor.isNull(_cursorIndexOfBatteryCapacity)) {
          _tmpBattery_capacity = null;
        } else {
          _tmpBattery_capacity = _cursor.getString(_cursorIndexOfBatteryCapacity);
        }
        _result.setBattery_capacity(_tmpBattery_capacity);
        final String _tmpBattery_ratings;
        if (_cursor.isNull(_cursorIndexOfBatteryRatings)) {
          _tmpBattery_ratings = null;
        } else {
          _tmpBattery_ratings = _cursor.getString(_cursorIndexOfBatteryRatings);
        }
        _result.setBattery_ratings(_tmpBattery_ratings);
        _result.setBattery_test_status(_cursor.getInt(_cursorIndexOfBatteryTestStatus));
        _result.setBattery_voltage_status(_cursor.getInt(_cursorIndexOfBatteryVoltageStatus));
        _result.setCranking_vol(_cursor.getFloat(_cursorIndexOfCrankingVol));
        // cranking_time is narrowed to int here although it is written with bindLong.
        _result.setCranking_time(_cursor.getInt(_cursorIndexOfCrankingTime));
        _result.setCranking_min_vol(_cursor.getFloat(_cursorIndexOfCrankingMinVol));
        _result.setCranking_test_status(_cursor.getInt(_cursorIndexOfCrankingTestStatus));
        _result.setCharging_loaded_vol(_cursor.getFloat(_cursorIndexOfChargingLoadedVol));
        _result.setCharging_noLoad_vol(_cursor.getFloat(_cursorIndexOfChargingNoLoadVol));
        _result.setCharging_ripple(_cursor.getFloat(_cursorIndexOfChargingRipple));
        _result.setCharging_test_status(_cursor.getInt(_cursorIndexOfChargingTestStatus));
        final String _tmpCranking_voltage_arr;
        if (_cursor.isNull(_cursorIndexOfCrankingVoltageArr)) {
          _tmpCranking_voltage_arr = null;
        } else {
          _tmpCranking_voltage_arr = _cursor.getString(_cursorIndexOfCrankingVoltageArr);
        }
        _result.setCranking_voltage_arr(_tmpCranking_voltage_arr);
        final String _tmpCharging_voltage_arr;
        if (_cursor.isNull(_cursorIndexOfChargingVoltageArr)) {
          _tmpCharging_voltage_arr = null;
        } else {
          _tmpCharging_voltage_arr = _cursor.getString(_cursorIndexOfChargingVoltageArr);
        }
        _result.setCharging_voltage_arr(_tmpCharging_voltage_arr);
        _result.setCranking_min_index(_cursor.getInt(_cursorIndexOfCrankingMinIndex));
        _result.setCranking_start_index(_cursor.getInt(_cursorIndexOfCrankingStartIndex));
        _result.setCharging_load_index(_cursor.getInt(_cursorIndexOfChargingLoadIndex));
        _result.setCharging_unload_index(_cursor.getInt(_cursorIndexOfChargingUnloadIndex));
        _result.setDevice_type(_cursor.getInt(_cursorIndexOfDeviceType));
        final String _tmpDeviceSN;
        if (_cursor.isNull(_cursorIndexOfDeviceSN)) {
          _tmpDeviceSN = null;
        } else {
          _tmpDeviceSN = _cursor.getString(_cursorIndexOfDeviceSN);
        }
        _result.setDeviceSN(_tmpDeviceSN);
        final String _tmpTest_report_id;
        if (_cursor.isNull(_cursorIndexOfTestReportId)) {
          _tmpTest_report_id = null;
        } else {
          _tmpTest_report_id = _cursor.getString(_cursorIndexOfTestReportId);
        }
        _result.setTest_report_id(_tmpTest_report_id);
        _result.setHas_upload(_cursor.getInt(_cursorIndexOfHasUpload));
        // create_time is read with getLong, matching bindLong on insert, so the full long range
        // survives and the value can be passed back to updateReport as its match key.
        _result.setCreate_time(_cursor.getLong(_cursorIndexOfCreateTime));
        final int _tmpIsChecked;
        // The integer is mapped back to boolean with a nonzero test, for example 1 gives true and
        // 0 gives false.
        _tmpIsChecked = _cursor.getInt(_cursorIndexOfIsChecked);
        _result.setChecked(_tmpIsChecked != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanups sit in finally so they run even if a column lookup throws; the cursor is
      // closed before its query returns to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReportEntity> getByUserId(final String user_id) {
    // ORDER BY id desc returns the highest id first; for stored ids 3, 9 and 5 the list comes back
    // as 9, 5, 3.
    final String _sql = "SELECT * FROM report WHERE user_id = ? ORDER BY id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null user_id binds NULL, and user_id = NULL matches no row, so the list is then empty.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 36 name lookups as getById, done once per query rather than once per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCurrentVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "current_voltage");
      final int _cursorIndexOfBatterySoh = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soh");
      final int _cursorIndexOfBatterySoc = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc");
      final int _cursorIndexOfBatteryCca = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_cca");
      final int _cursorIndexOfBatteryVol = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_vol");
      final int _cursorIndexOfRealtimeVol = CursorUtil.getColumnIndexOrThrow(_cursor, "realtime_vol");
      final int _cursorIndexOfBatteryResistance = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_resistance");
      final int _cursorIndexOfBatteryType = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_type");
      final int _cursorIndexOfBatteryStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_standard");
      final int _cursorIndexOfBatteryCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_capacity");
      final int _cursorIndexOfBatteryRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_ratings");
      final int _cursorIndexOfBatteryTestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_test_status");
      final int _cursorIndexOfBatteryVoltageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_voltage_status");
      final int _cursorIndexOfCrankingVol = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_vol");
      final int _cursorIndexOfCrankingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_time");
      final int _cursorIndexOfCrankingMinVol = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_min_vol");
      final int _cursorIndexOfCrankingTestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_test_status");
      final int _cursorIndexOfChargingLoadedVol = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_loaded_vol");
      final int _cursorIndexOfChargingNoLoadVol = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_noLoad_vol");
      final int _cursorIndexOfChargingRipple = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_ripple");
      final int _cursorIndexOfChargingTestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_test_status");
      final int _cursorIndexOfCrankingVoltageArr = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_voltage_arr");
      final int _cursorIndexOfChargingVoltageArr = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_voltage_arr");
      final int _cursorIndexOfCrankingMinIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_min_index");
      final int _cursorIndexOfCrankingStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_start_index");
      final int _cursorIndexOfChargingLoadIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_load_index");
      final int _cursorIndexOfChargingUnloadIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_unload_index");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceSN = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
      final int _cursorIndexOfTestReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "test_report_id");
      final int _cursorIndexOfHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "has_upload");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      // Capacity is taken from getCount so the list does not resize while filling; with no rows it
      // stays empty.
      final List<ReportEntity> _result = new ArrayList<ReportEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once, in
      // the order set by the query.
      while (_cursor.moveToNext()) {
        final ReportEntity _item;
        _item = new ReportEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setCurrent_voltage(_cursor.getFloat(_cursorIndexOfCurrentVoltage));
        _item.setBattery_soh(_cursor.getInt(_cursorIndexOfBatterySoh));
        _item.setBattery_soc(_cursor.getInt(_cursorIndexOfBatterySoc));
        _item.setBattery_cca(_cursor.getInt(_cursorIndexOfBatteryCca));
        _item.setBattery_vol(_cursor.getFloat(_cursorIndexOfBatteryVol));
        _item.setRealtime_vol(_cursor.getFloat(_cursorIndexOfRealtimeVol));
        _item.setBattery_resistance(_cursor.getFloat(_cursorIndexOfBatteryResistance));
        _item.setBattery_type(_cursor.getInt(_cursorIndexOfBatteryType));
        final String _tmpBattery_standard;
        if (_cursor.isNull(_cursorIndexOfBatteryStandard)) {
          _tmpBattery_standard = null;
        } else {
          _tmpBattery_standard = _cursor.getString(_cursorIndexOfBatteryStandard);
        }
        _item.setBattery_standard(_tmpBattery_standard);
        final String _tmpBattery_capacity;
        if (_cursor.isNull(_cursorIndexOfBatteryCapacity)) {
          _tmpBattery_capacity = null;
        } else {
          _tmpBattery_capacity = _cursor.getString(_cursorIndexOfBatteryCapacity);
        }
        _item.setBattery_capacity(_tmpBattery_capacity);
        final String _tmpBattery_ratings;
        if (_cursor.isNull(_cursorIndexOfBatteryRatings)) {
          _tmpBattery_ratings = null;
        } else {
          _tmpBattery_ratings = _cursor.getString(_cursorIndexOfBatteryRatings);
        }
        _item.setBattery_ratings(_tmpBattery_ratings);
        _item.setBattery_test_status(_cursor.getInt(_cursorIndexOfBatteryTestStatus));
        _item.setBattery_voltage_status(_cursor.getInt(_cursorIndexOfBatteryVoltageStatus));
        _item.setCranking_vol(_cursor.getFloat(_cursorIndexOfCrankingVol));
        _item.setCranking_time(_cursor.getInt(_cursorIndexOfCrankingTime));
        _item.setCranking_min_vol(_cursor.getFloat(_cursorIndexOfCrankingMinVol));
        _item.setCranking_test_status(_cursor.getInt(_cursorIndexOfCrankingTestStatus));
        _item.setCharging_loaded_vol(_cursor.getFloat(_cursorIndexOfChargingLoadedVol));
        _item.setCharging_noLoad_vol(_cursor.getFloat(_cursorIndexOfChargingNoLoadVol));
        _item.setCharging_ripple(_cursor.getFloat(_cursorIndexOfChargingRipple));
        _item.setCharging_test_status(_cursor.getInt(_cursorIndexOfChargingTestStatus));
        final String _tmpCranking_voltage_arr;
        if (_cursor.isNull(_cursorIndexOfCrankingVoltageArr)) {
          _tmpCranking_voltage_arr = null;
        } else {
          _tmpCranking_voltage_arr = _cursor.getString(_cursorIndexOfCrankingVoltageArr);
        }
        _item.setCranking_voltage_arr(_tmpCranking_voltage_arr);
        final String _tmpCharging_voltage_arr;
        if (_cursor.isNull(_cursorIndexOfChargingVoltageArr)) {
          _tmpCharging_voltage_arr = null;
        } else {
          _tmpCharging_voltage_arr = _cursor.getString(_cursorIndexOfChargingVoltageArr);
        }
        _item.setCharging_voltage_arr(_tmpCharging_voltage_arr);
        _item.setCranking_min_index(_cursor.getInt(_cursorIndexOfCrankingMinIndex));
        _item.setCranking_start_index(_cursor.getInt(_cursorIndexOfCrankingStartIndex));
        _item.setCharging_load_index(_cursor.getInt(_cursorIndexOfChargingLoadIndex));
        _item.setCharging_unload_index(_cursor.getInt(_cursorIndexOfChargingUnloadIndex));
        _item.setDevice_type(_cursor.getInt(_cursorIndexOfDeviceType));
        final String _tmpDeviceSN;
        if (_cursor.isNull(_cursorIndexOfDeviceSN)) {
          _tmpDeviceSN = null;
        } else {
          _tmpDeviceSN = _cursor.getString(_cursorIndexOfDeviceSN);
        }
        _item.setDeviceSN(_tmpDeviceSN);
        final String _tmpTest_report_id;
        if (_cursor.isNull(_cursorIndexOfTestReportId)) {
          _tmpTest_report_id = null;
        } else {
          _tmpTest_report_id = _cursor.getString(_cursorIndexOfTestReportId);
        }
        _item.setTest_report_id(_tmpTest_report_id);
        _item.setHas_upload(_cursor.getInt(_cursorIndexOfHasUpload));
        _item.setCreate_time(_cursor.getLong(_cursorIndexOfCreateTime));
        final int _tmpIsChecked;
        _tmpIsChecked = _cursor.getInt(_cursorIndexOfIsChecked);
        _item.setChecked(_tmpIsChecked != 0);
        // Each row gets its own new entity, so no two list elements share an object.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are cleaned up in finally, whether the loop completes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReportEntity> queryByHasUpload(final String user_id, final int has_upload) {
    // No ORDER BY is given, so the list follows whatever order SQLite returns rather than the id
    // order of getByUserId.
    final String _sql = "SELECT * FROM report WHERE user_id = ? AND has_upload = ?";
    // The pooled query is acquired for two arguments, matching the two placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    // has_upload is compared exactly, so queryByHasUpload(user, 2) returns the rows flagged by
    // updateReportForDelete for that user.
    _statement.bindLong(_argIndex, has_upload);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCurrentVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "current_voltage");
      final int _cursorIndexOfBatterySoh = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soh");
      final int _cursorIndexOfBatterySoc = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_soc");
      final int _cursorIndexOfBatteryCca = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_cca");
      final int _cursorIndexOfBatteryVol = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_vol");
      final int _cursorIndexOfRealtimeVol = CursorUtil.getColumnIndexOrThrow(_cursor, "realtime_vol");
      final int _cursorIndexOfBatteryResistance = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_resistance");
      final int _cursorIndexOfBatteryType = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_type");
      final int _cursorIndexOfBatteryStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_standard");
      final int _cursorIndexOfBatteryCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_capacity");
      final int _cursorIndexOfBatteryRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_ratings");
      final int _cursorIndexOfBatteryTestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_test_status");
      final int _cursorIndexOfBatteryVoltageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_voltage_status");
      final int _cursorIndexOfCrankingVol = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_vol");
      final int _cursorIndexOfCrankingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_time");
      final int _cursorIndexOfCrankingMinVol = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_min_vol");
      final int _cursorIndexOfCrankingTestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_test_status");
      final int _cursorIndexOfChargingLoadedVol = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_loaded_vol");
      final int _cursorIndexOfChargingNoLoadVol = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_noLoad_vol");
      final int _cursorIndexOfChargingRipple = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_ripple");
      final int _cursorIndexOfChargingTestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_test_status");
      final int _cursorIndexOfCrankingVoltageArr = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_voltage_arr");
      final int _cursorIndexOfChargingVoltageArr = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_voltage_arr");
      final int _cursorIndexOfCrankingMinIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_min_index");
      final int _cursorIndexOfCrankingStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cranking_start_index");
      final int _cursorIndexOfChargingLoadIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_load_index");
      final int _cursorIndexOfChargingUnloadIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_unload_index");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceSN = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
      final int _cursorIndexOfTestReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "test_report_id");
      final int _cursorIndexOfHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "has_upload");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      // Presized from the cursor count, as in getByUserId; an empty match yields an empty list,
      // not null.
      final List<ReportEntity> _result = new ArrayList<ReportEntity>(_cursor.getCount());
      // Row mapping is identical to the other readers: text columns are checked for NULL, real
      // columns use getFloat and isChecked uses a nonzero test.
      while (_cursor.moveToNext()) {
        final ReportEntity _item;
        _item = new ReportEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setCurrent_voltage(_cursor.getFloat(_cursorIndexOfCurrentVoltage));
        _item.setBattery_soh(_cursor.getInt(_cursorIndexOfBatterySoh));
        _item.setBattery_soc(_cursor.getInt(_cursorIndexOfBatterySoc));
        _item.setBattery_cca(_cursor.getInt(_cursorIndexOfBatteryCca));
        _item.setBattery_vol(_cursor.getFloat(_cursorIndexOfBatteryVol));
        _item.setRealtime_vol(_cursor.getFloat(_cursorIndexOfRealtimeVol));
        _item.setBattery_resistance(_cursor.getFloat(_cursorIndexOfBatteryResistance));
        _item.setBattery_type(_cursor.getInt(_cursorIndexOfBatteryType));
        final String _tmpBattery_standard;
        if (_cursor.isNull(_cursorIndexOfBatteryStandard)) {
          _tmpBattery_standard = null;
        } else {
          _tmpBattery_standard = _cursor.getString(_cursorIndexOfBatteryStandard);
        }
        _item.setBattery_standard(_tmpBattery_standard);
        final String _tmpBattery_capacity;
        if (_cursor.isNull(_cursorIndexOfBatteryCapacity)) {
          _tmpBattery_capacity = null;
        } else {
          _tmpBattery_capacity = _cursor.getString(_cursorIndexOfBatteryCapacity);
        }
        _item.setBattery_capacity(_tmpBattery_capacity);
        final String _tmpBattery_ratings;
        if (_cursor.isNull(_cursorIndexOfBatteryRatings)) {
          _tmpBattery_ratings = null;
        } else {
          _tmpBattery_ratings = _cursor.getString(_cursorIndexOfBatteryRatings);
        }
        _item.setBattery_ratings(_tmpBattery_ratings);
        _item.setBattery_test_status(_cursor.getInt(_cursorIndexOfBatteryTestStatus));
        _item.setBattery_voltage_status(_cursor.getInt(_cursorIndexOfBatteryVoltageStatus));
        _item.setCranking_vol(_cursor.getFloat(_cursorIndexOfCrankingVol));
        _item.setCranking_time(_cursor.getInt(_cursorIndexOfCrankingTime));
        _item.setCranking_min_vol(_cursor.getFloat(_cursorIndexOfCrankingMinVol));
        _item.setCranking_test_status(_cursor.getInt(_cursorIndexOfCrankingTestStatus));
        _item.setCharging_loaded_vol(_cursor.getFloat(_cursorIndexOfChargingLoadedVol));
        _item.setCharging_noLoad_vol(_cursor.getFloat(_cursorIndexOfChargingNoLoadVol));
        _item.setCharging_ripple(_cursor.getFloat(_cursorIndexOfChargingRipple));
        _item.setCharging_test_status(_cursor.getInt(_cursorIndexOfChargingTestStatus));
        final String _tmpCranking_voltage_arr;
        if (_cursor.isNull(_cursorIndexOfCrankingVoltageArr)) {
          _tmpCranking_voltage_arr = null;
        } else {
          _tmpCranking_voltage_arr = _cursor.getString(_cursorIndexOfCrankingVoltageArr);
        }
        _item.setCranking_voltage_arr(_tmpCranking_voltage_arr);
        final String _tmpCharging_voltage_arr;
        if (_cursor.isNull(_cursorIndexOfChargingVoltageArr)) {
          _tmpCharging_voltage_arr = null;
        } else {
          _tmpCharging_voltage_arr = _cursor.getString(_cursorIndexOfChargingVoltageArr);
        }
        _item.setCharging_voltage_arr(_tmpCharging_voltage_arr);
        _item.setCranking_min_index(_cursor.getInt(_cursorIndexOfCrankingMinIndex));
        _item.setCranking_start_index(_cursor.getInt(_cursorIndexOfCrankingStartIndex));
        _item.setCharging_load_index(_cursor.getInt(_cursorIndexOfChargingLoadIndex));
        _item.setCharging_unload_index(_cursor.getInt(_cursorIndexOfChargingUnloadIndex));
        _item.setDevice_type(_cursor.getInt(_cursorIndexOfDeviceType));
        final String _tmpDeviceSN;
        if (_cursor.isNull(_cursorIndexOfDeviceSN)) {
          _tmpDeviceSN = null;
        } else {
          _tmpDeviceSN = _cursor.getString(_cursorIndexOfDeviceSN);
        }
        _item.setDeviceSN(_tmpDeviceSN);
        final String _tmpTest_report_id;
        if (_cursor.isNull(_cursorIndexOfTestReportId)) {
          _tmpTest_report_id = null;
        } else {
          _tmpTest_report_id = _cursor.getString(_cursorIndexOfTestReportId);
        }
        _item.setTest_report_id(_tmpTest_report_id);
        _item.setHas_upload(_cursor.getInt(_cursorIndexOfHasUpload));
        _item.setCreate_time(_cursor.getLong(_cursorIndexOfCreateTime));
        final int _tmpIsChecked;
        _tmpIsChecked = _cursor.getInt(_cursorIndexOfIsChecked);
        _item.setChecked(_tmpIsChecked != 0);
        _result.add(_item);
      }
      // The finished list is returned before finally runs, and the cleanup there still happens.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every mapped field is a primitive, a boolean or a String, so
  // this DAO needs no TypeConverter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
