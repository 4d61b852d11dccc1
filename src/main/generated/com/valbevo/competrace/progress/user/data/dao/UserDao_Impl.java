/*
 * Implements UserDao on Room for user_table, whose only mapped column is handle. The constructor
 * prepares three reusable statements tied to one RoomDatabase: an insert that skips conflicting
 * rows, a delete by handle, and an unconditional delete of every row. The three write methods are
 * suspend functions that run through CoroutinesRoom.execute inside a transaction. getAllUsers
 * instead returns a Flow that re-runs its query whenever user_table is invalidated.
 */
package com.valbevo.competrace.progress.user.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valbevo.competrace.progress.user.model.CompetraceUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CompetraceUser> __insertionAdapterOfCompetraceUser;

  private final EntityDeletionOrUpdateAdapter<CompetraceUser> __deletionAdapterOfCompetraceUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompetraceUser = new EntityInsertionAdapter<CompetraceUser>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that would break a uniqueness constraint on the table is skipped
        // without error, so adding an existing user leaves the stored row as it was.
        return "INSERT OR IGNORE INTO `user_table` (`handle`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompetraceUser value) {
        // Parameter indexes are 1-based, and a null handle is bound with bindNull rather than
        // bindString, so the two cases are split.
        if (value.getHandle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHandle());
        }
      }
    };
    this.__deletionAdapterOfCompetraceUser = new EntityDeletionOrUpdateAdapter<CompetraceUser>(__db) {
      @Override
      public String createQuery() {
        // In SQL, a comparison with NULL is never true, so deleting a user whose handle is null
        // removes no rows. A handle that matches nothing also deletes zero rows without error.
        return "DELETE FROM `user_table` WHERE `handle` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompetraceUser value) {
        if (value.getHandle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHandle());
        }
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and lends the compiled statement out through
    // acquire and release, so repeated deleteAllUsers calls reuse it.
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_table";
        return _query;
      }
    };
  }

  @Override
  public Object addUser(final CompetraceUser user, final Continuation<? super Unit> continuation) {
    // The true flag runs the Callable as a transaction on Room's executor, and the caller suspends
    // until it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCompetraceUser.insert(user);
          // setTransactionSuccessful is reached only if the insert did not throw. Otherwise,
          // endTransaction in the finally block rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteUser(final CompetraceUser user, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfCompetraceUser.handle(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllUsers(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released after endTransaction in
        // the finally block, so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllUsers.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<CompetraceUser>> getAllUsers() {
    final String _sql = "Select * from user_table";
    // The query takes zero bound arguments. It is acquired once per getAllUsers call, then shared
    // by every re-run of the flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the read runs outside a transaction. The table array names which
    // invalidations trigger call() again to emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_table"}, new Callable<List<CompetraceUser>>() {
      @Override
      public List<CompetraceUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "handle");
          // The list is pre-sized to the row count. An empty table emits an empty list, never
          // null.
          final List<CompetraceUser> _result = new ArrayList<CompetraceUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompetraceUser _item;
            final String _tmpHandle;
            // A SQL NULL in the handle column becomes a CompetraceUser with a null handle instead
            // of a failed read.
            if (_cursor.isNull(_cursorIndexOfHandle)) {
              _tmpHandle = null;
            } else {
              _tmpHandle = _cursor.getString(_cursorIndexOfHandle);
            }
            _item = new CompetraceUser(_tmpHandle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object outlives any single emission, so it is returned to Room's pool only
        // when this Callable is garbage-collected.
        _statement.release();
      }
    });
  }

  // The only mapped column is a String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
