package com.zallenex.android.ai.api.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zallenex.android.ai.api.model.HistoryMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the history_message table; rows are keyed by _id, which the insert generates when
 * it is 0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryMessageDao_Impl implements HistoryMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryMessage> __insertionAdapterOfHistoryMessage;

  private final EntityDeletionOrUpdateAdapter<HistoryMessage> __updateAdapterOfHistoryMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesByCreateAt;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

  public HistoryMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryMessage = new EntityInsertionAdapter<HistoryMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `history_message` (`_id`,`role`,`content`,`reasoningContent`,`createAt`,`retryContent`,`replyState`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryMessage value) {
        stmt.bindLong(1, value.getId());
        bindColumns(stmt, value);
      }
    };
    this.__updateAdapterOfHistoryMessage = new EntityDeletionOrUpdateAdapter<HistoryMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `history_message` SET `_id` = ?,`role` = ?,`content` = ?,`reasoningContent` = ?,`createAt` = ?,`retryContent` = ?,`replyState` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryMessage value) {
        stmt.bindLong(1, value.getId());
        bindColumns(stmt, value);
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteMessagesByCreateAt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM history_message WHERE createAt <= ?";
      }
    };
    this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM history_message";
      }
    };
  }

  // Parameters 2 to 7, in the column order of both statements above.
  private static void bindColumns(SupportSQLiteStatement stmt, HistoryMessage value) {
    bindString(stmt, 2, value.getRole());
    bindString(stmt, 3, value.getContent());
    bindString(stmt, 4, value.getReasoningContent());
    stmt.bindLong(5, value.getCreateAt());
    bindString(stmt, 6, value.getRetryContent());
    stmt.bindLong(7, value.getReplyState());
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(final HistoryMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHistoryMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final HistoryMessage message) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfHistoryMessage.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteMessagesByCreateAt(final long arg0) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesByCreateAt.acquire();
    _stmt.bindLong(1, arg0);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessagesByCreateAt.release(_stmt);
    }
  }

  @Override
  public int deleteAllMessages() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMessages.release(_stmt);
    }
  }

  @Override
  public List<HistoryMessage> getHistoryAllMessages() {
    final String _sql = "SELECT * FROM history_message ORDER BY createAt ASC";
    return query(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public List<HistoryMessage> getHistoryMessagesFrom(final long arg0) {
    final String _sql = "SELECT * FROM history_message WHERE createAt >= ? ORDER BY createAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, arg0);
    return query(_statement);
  }

  @Override
  public HistoryMessage findMessageByCreateAt(final long arg0) {
    final String _sql = "SELECT * FROM history_message WHERE createAt = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, arg0);
    final List<HistoryMessage> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Runs the statement on the calling thread and maps every row; cursor and statement are always
  // released.
  private List<HistoryMessage> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfReasoningContent = CursorUtil.getColumnIndexOrThrow(_cursor, "reasoningContent");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final int _cursorIndexOfRetryContent = CursorUtil.getColumnIndexOrThrow(_cursor, "retryContent");
      final int _cursorIndexOfReplyState = CursorUtil.getColumnIndexOrThrow(_cursor, "replyState");
      final List<HistoryMessage> _result = new ArrayList<HistoryMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryMessage _item = new HistoryMessage();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setRole(_cursor.isNull(_cursorIndexOfRole) ? null : _cursor.getString(_cursorIndexOfRole));
        _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
        _item.setReasoningContent(_cursor.isNull(_cursorIndexOfReasoningContent) ? null : _cursor.getString(_cursorIndexOfReasoningContent));
        _item.setCreateAt(_cursor.getLong(_cursorIndexOfCreateAt));
        _item.setRetryContent(_cursor.isNull(_cursorIndexOfRetryContent) ? null : _cursor.getString(_cursorIndexOfRetryContent));
        _item.setReplyState(_cursor.getInt(_cursorIndexOfReplyState));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
