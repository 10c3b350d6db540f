/*
 * Saves, changes, removes and lists WelcomeAdBo rows in the welcome_ad table. The constructor
 * prepares one adapter per write statement. insert, delete and update each run their adapter in a
 * separate transaction that commits only if the adapter returns normally. Rows are keyed by the
 * integer _id. getAll reads every row and copies each column into a new WelcomeAdBo through its
 * setters.
 */
package iot.everlong.tws.api.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import iot.everlong.tws.api.model.WelcomeAdBo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WelcomeAdDao_Impl implements WelcomeAdDao {
  // Database that runs every statement and query of this DAO.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WelcomeAdBo> __insertionAdapterOfWelcomeAdBo;

  private final EntityDeletionOrUpdateAdapter<WelcomeAdBo> __deletionAdapterOfWelcomeAdBo;

  private final EntityDeletionOrUpdateAdapter<WelcomeAdBo> __updateAdapterOfWelcomeAdBo;

  public WelcomeAdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWelcomeAdBo = new EntityInsertionAdapter<WelcomeAdBo>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an _id of 0 to NULL, so a new WelcomeAdBo with _id 0 is inserted with NULL
        // there, while _id 3 is inserted as 3. If _id is the integer primary key, SQLite then
        // picks the key for the NULL case. OR ABORT makes a duplicate key throw.
        return "INSERT OR ABORT INTO `welcome_ad` (`type`,`show`,`adUrl`,`playTime`,`showPlayTime`,`_id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WelcomeAdBo value) {
        // type and show are bound as long integers and read back below with getInt.
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getShow());
        if (value.getAdUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdUrl());
        }
        // playTime is bound and read back as a long. showPlayTime is read back through getInt, so
        // it round-trips only within int range.
        stmt.bindLong(4, value.getPlayTime());
        stmt.bindLong(5, value.getShowPlayTime());
        stmt.bindLong(6, value.get_id());
      }
    };
    this.__deletionAdapterOfWelcomeAdBo = new EntityDeletionOrUpdateAdapter<WelcomeAdBo>(__db) {
      @Override
      public String createQuery() {
        // Only _id decides which row goes, so the object must hold the stored key, not 0.
        return "DELETE FROM `welcome_ad` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WelcomeAdBo value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfWelcomeAdBo = new EntityDeletionOrUpdateAdapter<WelcomeAdBo>(__db) {
      @Override
      public String createQuery() {
        // All six columns are rewritten in the row whose _id matches. Because parameters 6 and 7
        // carry the same _id, the key itself never changes.
        return "UPDATE OR ABORT `welcome_ad` SET `type` = ?,`show` = ?,`adUrl` = ?,`playTime` = ?,`showPlayTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WelcomeAdBo value) {
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getShow());
        if (value.getAdUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdUrl());
        }
        stmt.bindLong(4, value.getPlayTime());
        stmt.bindLong(5, value.getShowPlayTime());
        stmt.bindLong(6, value.get_id());
        // This is the WHERE value and must equal the stored _id for any row to change.
        stmt.bindLong(7, value.get_id());
      }
    };
  }

  @Override
  public void insert(final WelcomeAdBo eq) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The key SQLite assigns is not copied back to the object, so it still holds _id 0
      // afterwards. Read it again through getAll before updating or deleting it.
      __insertionAdapterOfWelcomeAdBo.insert(eq);
      // If the insert throws, this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WelcomeAdBo eq) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the deleted-row count, but delete drops it; a missing row passes silently.
      __deletionAdapterOfWelcomeAdBo.handle(eq);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WelcomeAdBo eq) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An _id with no matching row leaves the table as it was and raises nothing.
      __updateAdapterOfWelcomeAdBo.handle(eq);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WelcomeAdBo> getAll() {
    final String _sql = "SELECT * FROM welcome_ad";
    // Zero bind arguments because the query has no placeholders. The statement goes back to its
    // pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Any missing column throws at this point, before any row is read.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
      final int _cursorIndexOfAdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "adUrl");
      final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
      final int _cursorIndexOfShowPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showPlayTime");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The capacity comes from the cursor's row count; no rows gives an empty list.
      final List<WelcomeAdBo> _result = new ArrayList<WelcomeAdBo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WelcomeAdBo _item;
        _item = new WelcomeAdBo();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpShow;
        _tmpShow = _cursor.getInt(_cursorIndexOfShow);
        _item.setShow(_tmpShow);
        final String _tmpAdUrl;
        // Only adUrl is checked for NULL. The numeric columns go straight through getInt or
        // getLong.
        if (_cursor.isNull(_cursorIndexOfAdUrl)) {
          _tmpAdUrl = null;
        } else {
          _tmpAdUrl = _cursor.getString(_cursorIndexOfAdUrl);
        }
        _item.setAdUrl(_tmpAdUrl);
        final long _tmpPlayTime;
        _tmpPlayTime = _cursor.getLong(_cursorIndexOfPlayTime);
        _item.setPlayTime(_tmpPlayTime);
        final int _tmpShowPlayTime;
        _tmpShowPlayTime = _cursor.getInt(_cursorIndexOfShowPlayTime);
        _item.setShowPlayTime(_tmpShowPlayTime);
        final int _tmp_id;
        // _id is read with getInt to match set_id.
        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
        _item.set_id(_tmp_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports an empty list because this DAO converts no custom types.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
