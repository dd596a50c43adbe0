/*
 * Maps `BTCoreEntity` rows to and from Room for the BtCoreDao interface. A single insertion
 * adapter and a shared delete statement are built once in the constructor and reused on every
 * call. Both lookups bind their argument to a pooled RoomSQLiteQuery and hand it to the private
 * `query` helper, which turns each cursor row into a new entity. All methods run on the caller's
 * thread and assert that no suspending transaction is open.
 */
package com.dorritro.framework.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorritro.btmobile.lib.db.BtCoreDao;
import com.dorritro.framework.db.entity.BTCoreEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Implements BtCoreDao over the `BTCoreEntity` table, written by hand in the style of ReportDao_Impl.
 * The suspending insert runs on the calling thread and returns its row id at once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BtCoreDao_Impl implements BtCoreDao {
  // The database every statement and transaction in this DAO runs against.
  private final RoomDatabase __db;

  // Built once and reused by `insert`, which wraps it in its own transaction.
  private final EntityInsertionAdapter<BTCoreEntity> __insertionAdapterOfBTCoreEntity;

  // Room's SharedSQLiteStatement hands out one compiled statement per acquire/release pair, so
  // `deleteById` must always release what it acquires.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public BtCoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBTCoreEntity = new EntityInsertionAdapter<BTCoreEntity>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns a bound id of 0 into NULL, so an unsaved entity (id 0) lets the
        // table choose its id. A nonzero id goes in as given, and OR REPLACE then overwrites any
        // row that conflicts with it.
        return "INSERT OR REPLACE INTO `BTCoreEntity` (`id`,`name`,`fileId`,`path`,`version`,`md5`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BTCoreEntity value) {
        // Bind indexes 1 to 7 must follow the column order in the INSERT text above; swapping two
        // lines silently stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getFileId());
        stmt.bindString(4, value.getPath());
        stmt.bindString(5, value.getVersion());
        stmt.bindString(6, value.getMd5());
        stmt.bindLong(7, value.getCreateTime());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from BTCoreEntity where id= ?";
      }
    };
  }

  @Override
  public Object insert(final BTCoreEntity bean, final Continuation<? super Long> continuation) {
    // The continuation is never resumed. The boxed Long returned below is not the coroutine
    // suspend marker, so a Kotlin suspend caller receives it directly as the call's result.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, which is also the row a later `getById` finds when
      // the id column is the rowid.
      final long _result = __insertionAdapterOfBTCoreEntity.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction opens. The statement is released only after
    // `endTransaction`, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      // Deleting an id that no row has changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<BTCoreEntity> queryByFileId(final String fileId) {
    // Exact match on fileId; an empty list, never null, comes back when nothing matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from BTCoreEntity where fileId = ? ", 1);
    _statement.bindString(1, fileId);
    return query(_statement);
  }

  @Override
  public BTCoreEntity getById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from BTCoreEntity where id= ?", 1);
    _statement.bindLong(1, id);
    final List<BTCoreEntity> _rows = query(_statement);
    // The lookup runs through the list helper and keeps the first row; it returns null when the id
    // is absent.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  // Takes ownership of `_statement` and releases it in the finally block, so callers must pass a
  // freshly acquired query and not touch it afterwards.
  private List<BTCoreEntity> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // The arguments `false, null` mean no copying of the cursor and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name on every row, so `getColumnIndexOrThrow` throws if
      // the table lacks one of these seven columns.
      final List<BTCoreEntity> _result = new ArrayList<BTCoreEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BTCoreEntity _item = new BTCoreEntity();
        _item.setId(_cursor.getLong(_cursor.getColumnIndexOrThrow("id")));
        _item.setName(_cursor.getString(_cursor.getColumnIndexOrThrow("name")));
        _item.setFileId(_cursor.getString(_cursor.getColumnIndexOrThrow("fileId")));
        _item.setPath(_cursor.getString(_cursor.getColumnIndexOrThrow("path")));
        _item.setVersion(_cursor.getString(_cursor.getColumnIndexOrThrow("version")));
        _item.setMd5(_cursor.getString(_cursor.getColumnIndexOrThrow("md5")));
        _item.setCreateTime(_cursor.getLong(_cursor.getColumnIndexOrThrow("createTime")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
