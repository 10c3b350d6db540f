/*
 * Stores one row per conversation in the private_messages table through Room and reads the rows
 * back as PrivateMessageModel objects. Inserts go through an INSERT OR REPLACE adapter, so a row
 * that clashes with a stored one on a unique key replaces it. The unread-count update, the content
 * update and the delete each reuse one pooled SharedSQLiteStatement: the public method acquires
 * and binds it, then execute runs it in a transaction and releases it. getAllList and queryUser
 * bind a pooled RoomSQLiteQuery and share query for the row mapping, while getTotalUnreadCount
 * reads a single aggregate.
 */
package com.zallenex.android.discussion.api.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zallenex.android.discussion.api.model.PrivateMessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the private_messages table, keyed by friend_user_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrivateMessageDao_Impl implements PrivateMessageDao {
  private final RoomDatabase __db;

  // Writes whole models. Each ? is matched to its value by position alone, so the column list in
  // createQuery and the bind indices must stay in the same order.
  private final EntityInsertionAdapter<PrivateMessageModel> __insertionAdapterOfPrivateMessageModel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageContent;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PrivateMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrivateMessageModel = new EntityInsertionAdapter<PrivateMessageModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite deletes the conflicting row and inserts the new one, so all
        // twenty columns come from the model and none keep a stored value.
        return "INSERT OR REPLACE INTO `private_messages` (`content`,`count`,`create_time`,`form_v_name`,`from_avatar`,`from_avatar_frame`,`friend_user_id`,`from_level_name`,`from_nick_name`,`from_v_path`,`message_id`,`message_type`,`state`,`to_avatar`,`to_avatar_frame`,`user_id`,`to_level_name`,`to_nick_name`,`to_v_name`,`to_v_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivateMessageModel value) {
        // Index n is the n-th column in the list above: 7 is friend_user_id and 16 is user_id.
        // Adding or moving a column means renumbering every bind after it.
        bindString(stmt, 1, value.getContent());
        stmt.bindLong(2, value.getCount());
        bindString(stmt, 3, value.getCreateTime());
        bindString(stmt, 4, value.getFormVName());
        bindString(stmt, 5, value.getFromAvatar());
        bindString(stmt, 6, value.getFromAvatarFrame());
        stmt.bindLong(7, value.getFriendUserId());
        bindString(stmt, 8, value.getFromLevelName());
        bindString(stmt, 9, value.getFromNickName());
        bindString(stmt, 10, value.getFromVPath());
        stmt.bindLong(11, value.getMessageId());
        stmt.bindLong(12, value.getMessageType());
        stmt.bindLong(13, value.getState());
        bindString(stmt, 14, value.getToAvatar());
        bindString(stmt, 15, value.getToAvatarFrame());
        stmt.bindLong(16, value.getUserId());
        bindString(stmt, 17, value.getToLevelName());
        bindString(stmt, 18, value.getToNickName());
        bindString(stmt, 19, value.getToVName());
        bindString(stmt, 20, value.getToVPath());
      }
    };
    // SharedSQLiteStatement compiles its query once and hands the same statement to each acquire
    // until that statement is released. Both updates and the delete run through execute, which
    // does that release.
    this.__preparedStmtOfUpdateUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE private_messages SET count = ? WHERE friend_user_id = ?";
      }
    };
    this.__preparedStmtOfUpdateMessageContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE private_messages SET content = ? WHERE friend_user_id = ?";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM private_messages WHERE friend_user_id =?";
      }
    };
  }

  // SupportSQLiteStatement.bindString does not take null, so a null model field is written as SQL
  // NULL instead; getString turns it back into null on read.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // All rows go in one transaction. If any insert throws, endTransaction runs without
  // setTransactionSuccessful and none of the list is kept. An empty list commits an empty
  // transaction.
  @Override
  public void insertMessages(final List<PrivateMessageModel> chatMessages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrivateMessageModel.insert(chatMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMsg(final PrivateMessageModel chatMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrivateMessageModel.insert(chatMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs an already bound shared statement and releases it in finally, even when the update
  // throws, so the next acquire can reuse it. The affected-row count is dropped, so an update or
  // delete that matches no row returns normally.
  private void execute(final SharedSQLiteStatement statement, final SupportSQLiteStatement _stmt) {
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  // The ? order is SET then WHERE, the reverse of the parameters: updateUnreadCount(1002, 0) binds
  // 1 to 0 and 2 to 1002. The WHERE has no user_id, so every stored row for that partner changes,
  // whichever user it belongs to.
  @Override
  public void updateUnreadCount(final int friendUserId, final int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadCount.acquire();
    _stmt.bindLong(1, count);
    _stmt.bindLong(2, friendUserId);
    execute(__preparedStmtOfUpdateUnreadCount, _stmt);
  }

  @Override
  public void updateMessageContent(final int friendUserId, final String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageContent.acquire();
    bindString(_stmt, 1, content);
    _stmt.bindLong(2, friendUserId);
    execute(__preparedStmtOfUpdateMessageContent, _stmt);
  }

  // Removes every row with this friend_user_id, across all user_id values.
  @Override
  public void delete(final int friendUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, friendUserId);
    execute(__preparedStmtOfDelete, _stmt);
  }

  @Override
  public List<PrivateMessageModel> getAllList(final int userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM private_messages WHERE user_id = ?", 1);
    _statement.bindLong(1, userId);
    return query(_statement);
  }

  // Loads all matching rows and returns the first one the cursor gave, or null when the partner
  // has none.
  @Override
  public PrivateMessageModel queryUser(final int friendUserId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM private_messages WHERE friend_user_id = ?", 1);
    _statement.bindLong(1, friendUserId);
    final List<PrivateMessageModel> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public int getTotalUnreadCount(final int userId) {
    // Only rows with state 0 are summed, so a row saved with any other state adds nothing to the
    // total, even with a positive count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(count) FROM private_messages WHERE state = 0 AND user_id = ?", 1);
    _statement.bindLong(1, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SUM over no rows is NULL, which getInt reads as 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // Returns the query to RoomSQLiteQuery's pool, after which it must not be used. That is why
      // it is released only after the cursor has been read and closed.
      _statement.release();
    }
  }

  // Looks the column up by name on each call, so the mapping does not rely on SELECT * returning
  // columns in any given order. A missing column throws IllegalArgumentException.
  private static String getString(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static int getInt(Cursor cursor, String column) {
    return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  // Shared by getAllList and queryUser: it builds one new model per cursor row and sets each field
  // from its named column. The list is sized to the row count and is empty, never null, when no
  // row matches.
  private List<PrivateMessageModel> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PrivateMessageModel> _result = new ArrayList<PrivateMessageModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PrivateMessageModel _item = new PrivateMessageModel();
        _item.setUserId(getInt(_cursor, "user_id"));
        _item.setFriendUserId(getInt(_cursor, "friend_user_id"));
        _item.setCreateTime(getString(_cursor, "create_time"));
        _item.setMessageId(getInt(_cursor, "message_id"));
        _item.setMessageType(getInt(_cursor, "message_type"));
        _item.setContent(getString(_cursor, "content"));
        _item.setCount(getInt(_cursor, "count"));
        _item.setState(getInt(_cursor, "state"));
        _item.setToAvatar(getString(_cursor, "to_avatar"));
        _item.setToAvatarFrame(getString(_cursor, "to_avatar_frame"));
        _item.setToNickName(getString(_cursor, "to_nick_name"));
        _item.setToLevelName(getString(_cursor, "to_level_name"));
        _item.setToVName(getString(_cursor, "to_v_name"));
        _item.setToVPath(getString(_cursor, "to_v_path"));
        _item.setFormVName(getString(_cursor, "form_v_name"));
        _item.setFromVPath(getString(_cursor, "from_v_path"));
        _item.setFromAvatar(getString(_cursor, "from_avatar"));
        _item.setFromAvatarFrame(getString(_cursor, "from_avatar_frame"));
        _item.setFromNickName(getString(_cursor, "from_nick_name"));
        _item.setFromLevelName(getString(_cursor, "from_level_name"));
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
