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
 * Room DAO for the private_messages table, one row per conversation partner keyed by
 * friend_user_id; written by hand in the form Room 2.4.2 generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrivateMessageDao_Impl implements PrivateMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PrivateMessageModel> __insertionAdapterOfPrivateMessageModel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageContent;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PrivateMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrivateMessageModel = new EntityInsertionAdapter<PrivateMessageModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `private_messages` (`content`,`count`,`create_time`,`form_v_name`,`from_avatar`,`from_avatar_frame`,`friend_user_id`,`from_level_name`,`from_nick_name`,`from_v_path`,`message_id`,`message_type`,`state`,`to_avatar`,`to_avatar_frame`,`user_id`,`to_level_name`,`to_nick_name`,`to_v_name`,`to_v_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivateMessageModel value) {
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
        stmt.bindLong(2, value.getCount());
        if (value.getCreateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreateTime());
        }
        if (value.getFormVName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFormVName());
        }
        if (value.getFromAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFromAvatar());
        }
        if (value.getFromAvatarFrame() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFromAvatarFrame());
        }
        stmt.bindLong(7, value.getFriendUserId());
        if (value.getFromLevelName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFromLevelName());
        }
        if (value.getFromNickName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFromNickName());
        }
        if (value.getFromVPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFromVPath());
        }
        stmt.bindLong(11, value.getMessageId());
        stmt.bindLong(12, value.getMessageType());
        stmt.bindLong(13, value.getState());
        if (value.getToAvatar() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getToAvatar());
        }
        if (value.getToAvatarFrame() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getToAvatarFrame());
        }
        stmt.bindLong(16, value.getUserId());
        if (value.getToLevelName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getToLevelName());
        }
        if (value.getToNickName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getToNickName());
        }
        if (value.getToVName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getToVName());
        }
        if (value.getToVPath() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getToVPath());
        }
      }
    };
    this.__preparedStmtOfUpdateUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE private_messages SET count = ? WHERE friend_user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE private_messages SET content = ? WHERE friend_user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM private_messages WHERE friend_user_id =?";
        return _query;
      }
    };
  }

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

  @Override
  public void updateUnreadCount(final int friendUserId, final int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadCount.acquire();
    _stmt.bindLong(1, count);
    _stmt.bindLong(2, friendUserId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnreadCount.release(_stmt);
    }
  }

  @Override
  public void updateMessageContent(final int friendUserId, final String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageContent.acquire();
    if (content == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, content);
    }
    _stmt.bindLong(2, friendUserId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageContent.release(_stmt);
    }
  }

  @Override
  public void delete(final int friendUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, friendUserId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<PrivateMessageModel> getAllList(final int userId) {
    final String _sql = "SELECT * FROM private_messages WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PrivateMessageModel> _result = new ArrayList<PrivateMessageModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comZallenexAndroidDiscussionApiModelPrivateMessageModel(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PrivateMessageModel queryUser(final int friendUserId) {
    final String _sql = "SELECT * FROM private_messages WHERE friend_user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, friendUserId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst()) {
        return __entityCursorConverter_comZallenexAndroidDiscussionApiModelPrivateMessageModel(_cursor);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalUnreadCount() {
    final String _sql = "SELECT SUM(count) FROM private_messages WHERE state = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SUM over no rows is NULL, which getInt reads as 0.
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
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

  private PrivateMessageModel __entityCursorConverter_comZallenexAndroidDiscussionApiModelPrivateMessageModel(Cursor cursor) {
    final int _cursorIndexOfContent = CursorUtil.getColumnIndex(cursor, "content");
    final int _cursorIndexOfCount = CursorUtil.getColumnIndex(cursor, "count");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(cursor, "create_time");
    final int _cursorIndexOfFormVName = CursorUtil.getColumnIndex(cursor, "form_v_name");
    final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndex(cursor, "from_avatar");
    final int _cursorIndexOfFromAvatarFrame = CursorUtil.getColumnIndex(cursor, "from_avatar_frame");
    final int _cursorIndexOfFriendUserId = CursorUtil.getColumnIndex(cursor, "friend_user_id");
    final int _cursorIndexOfFromLevelName = CursorUtil.getColumnIndex(cursor, "from_level_name");
    final int _cursorIndexOfFromNickName = CursorUtil.getColumnIndex(cursor, "from_nick_name");
    final int _cursorIndexOfFromVPath = CursorUtil.getColumnIndex(cursor, "from_v_path");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(cursor, "message_id");
    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndex(cursor, "message_type");
    final int _cursorIndexOfState = CursorUtil.getColumnIndex(cursor, "state");
    final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndex(cursor, "to_avatar");
    final int _cursorIndexOfToAvatarFrame = CursorUtil.getColumnIndex(cursor, "to_avatar_frame");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "user_id");
    final int _cursorIndexOfToLevelName = CursorUtil.getColumnIndex(cursor, "to_level_name");
    final int _cursorIndexOfToNickName = CursorUtil.getColumnIndex(cursor, "to_nick_name");
    final int _cursorIndexOfToVName = CursorUtil.getColumnIndex(cursor, "to_v_name");
    final int _cursorIndexOfToVPath = CursorUtil.getColumnIndex(cursor, "to_v_path");
    final PrivateMessageModel _entity = new PrivateMessageModel();
    if (_cursorIndexOfContent != -1) {
      _entity.setContent(cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent));
    }
    if (_cursorIndexOfCount != -1) {
      _entity.setCount(cursor.getInt(_cursorIndexOfCount));
    }
    if (_cursorIndexOfCreateTime != -1) {
      _entity.setCreateTime(cursor.isNull(_cursorIndexOfCreateTime) ? null : cursor.getString(_cursorIndexOfCreateTime));
    }
    if (_cursorIndexOfFormVName != -1) {
      _entity.setFormVName(cursor.isNull(_cursorIndexOfFormVName) ? null : cursor.getString(_cursorIndexOfFormVName));
    }
    if (_cursorIndexOfFromAvatar != -1) {
      _entity.setFromAvatar(cursor.isNull(_cursorIndexOfFromAvatar) ? null : cursor.getString(_cursorIndexOfFromAvatar));
    }
    if (_cursorIndexOfFromAvatarFrame != -1) {
      _entity.setFromAvatarFrame(cursor.isNull(_cursorIndexOfFromAvatarFrame) ? null : cursor.getString(_cursorIndexOfFromAvatarFrame));
    }
    if (_cursorIndexOfFriendUserId != -1) {
      _entity.setFriendUserId(cursor.getInt(_cursorIndexOfFriendUserId));
    }
    if (_cursorIndexOfFromLevelName != -1) {
      _entity.setFromLevelName(cursor.isNull(_cursorIndexOfFromLevelName) ? null : cursor.getString(_cursorIndexOfFromLevelName));
    }
    if (_cursorIndexOfFromNickName != -1) {
      _entity.setFromNickName(cursor.isNull(_cursorIndexOfFromNickName) ? null : cursor.getString(_cursorIndexOfFromNickName));
    }
    if (_cursorIndexOfFromVPath != -1) {
      _entity.setFromVPath(cursor.isNull(_cursorIndexOfFromVPath) ? null : cursor.getString(_cursorIndexOfFromVPath));
    }
    if (_cursorIndexOfMessageId != -1) {
      _entity.setMessageId(cursor.getInt(_cursorIndexOfMessageId));
    }
    if (_cursorIndexOfMessageType != -1) {
      _entity.setMessageType(cursor.getInt(_cursorIndexOfMessageType));
    }
    if (_cursorIndexOfState != -1) {
      _entity.setState(cursor.getInt(_cursorIndexOfState));
    }
    if (_cursorIndexOfToAvatar != -1) {
      _entity.setToAvatar(cursor.isNull(_cursorIndexOfToAvatar) ? null : cursor.getString(_cursorIndexOfToAvatar));
    }
    if (_cursorIndexOfToAvatarFrame != -1) {
      _entity.setToAvatarFrame(cursor.isNull(_cursorIndexOfToAvatarFrame) ? null : cursor.getString(_cursorIndexOfToAvatarFrame));
    }
    if (_cursorIndexOfUserId != -1) {
      _entity.setUserId(cursor.getInt(_cursorIndexOfUserId));
    }
    if (_cursorIndexOfToLevelName != -1) {
      _entity.setToLevelName(cursor.isNull(_cursorIndexOfToLevelName) ? null : cursor.getString(_cursorIndexOfToLevelName));
    }
    if (_cursorIndexOfToNickName != -1) {
      _entity.setToNickName(cursor.isNull(_cursorIndexOfToNickName) ? null : cursor.getString(_cursorIndexOfToNickName));
    }
    if (_cursorIndexOfToVName != -1) {
      _entity.setToVName(cursor.isNull(_cursorIndexOfToVName) ? null : cursor.getString(_cursorIndexOfToVName));
    }
    if (_cursorIndexOfToVPath != -1) {
      _entity.setToVPath(cursor.isNull(_cursorIndexOfToVPath) ? null : cursor.getString(_cursorIndexOfToVPath));
    }
    return _entity;
  }
}
