/*
 * Maps `FileEntity` rows to and from Room, with the same layout as the BTCoreEntity DAO: an
 * insertion adapter and a delete statement built once in the constructor, lookups that acquire a
 * RoomSQLiteQuery and pass it to a private `query` helper, and everything on the caller's thread.
 * Unlike that DAO, its search matches a substring of the stored url rather than an exact key.
 */
package com.dorritro.framework.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorritro.framework.db.entity.FileEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Implements FileDao over the `FileEntity` table, written by hand in the style of ReportDao_Impl.
 * The suspending insert runs on the calling thread and returns its row id at once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDao_Impl implements FileDao {
  private final RoomDatabase __db;

  // Shared by every `insert`; its statement text and bind order are fixed here.
  private final EntityInsertionAdapter<FileEntity> __insertionAdapterOfFileEntity;

  // Compiled once, then handed out by acquire and taken back by release in `deleteById`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public FileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileEntity = new EntityInsertionAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // A zero id becomes NULL through `nullif`, so the table assigns one. A nonzero id is
        // written as is, and OR REPLACE swaps out any conflicting row.
        return "INSERT OR REPLACE INTO `FileEntity` (`id`,`name`,`url`,`path`,`version`,`md5`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        // Indexes 1 to 7 line up with the column list above; `url` is index 3.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getUrl());
        stmt.bindString(4, value.getPath());
        stmt.bindString(5, value.getVersion());
        stmt.bindString(6, value.getMd5());
        stmt.bindLong(7, value.getCreateTime());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from FileEntity where id= ?";
      }
    };
  }

  @Override
  public Object insert(final FileEntity bean, final Continuation<? super Long> continuation) {
    // The Continuation parameter is ignored. The method finishes synchronously and the Long it
    // returns is what a Kotlin suspend caller gets as the result.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The rowid of the inserted or replacing row.
      final long _result = __insertionAdapterOfFileEntity.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The release in the finally block returns this statement for reuse even if the delete or the
    // commit fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<FileEntity> queryByUrl(final String url) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from FileEntity where url like '%' || ? || '%' ", 1);
    _statement.bindString(1, url);
    return query(_statement);
  }

  @Override
  public FileEntity getById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from FileEntity where id= ?", 1);
    _statement.bindLong(1, id);
    final List<FileEntity> _rows = query(_statement);
    // The first matching row, or null when no row has this id.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  // Owns `_statement`: it is released in the finally block together with the cursor, so it must
  // not be reused by the caller.
  private List<FileEntity> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the cursor's row count; zero rows give an empty list.
      final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileEntity _item = new FileEntity();
        _item.setId(_cursor.getLong(_cursor.getColumnIndexOrThrow("id")));
        _item.setName(_cursor.getString(_cursor.getColumnIndexOrThrow("name")));
        _item.setUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("url")));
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
