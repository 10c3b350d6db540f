/*
 * Stores DeviceBo records in the findmy_device table and loads them all back, binding each column
 * by hand. The constructor makes three statement adapters for insert, delete and update, and each
 * write method runs one of them inside its own transaction. Delete and update identify rows by the
 * integer _id. getAll builds each DeviceBo with its no-argument constructor and then fills it
 * through setters.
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

import iot.everlong.tws.api.model.DeviceBo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Database shared by the three adapters and the query in getAll.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceBo> __insertionAdapterOfDeviceBo;

  private final EntityDeletionOrUpdateAdapter<DeviceBo> __deletionAdapterOfDeviceBo;

  private final EntityDeletionOrUpdateAdapter<DeviceBo> __updateAdapterOfDeviceBo;

  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceBo = new EntityInsertionAdapter<DeviceBo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an _id of 0 into NULL and leaves any other value as it is: 0 becomes NULL,
        // 7 stays 7. If _id is the table's integer primary key, that NULL lets SQLite choose the
        // key.
        return "INSERT OR ABORT INTO `findmy_device` (`name`,`address`,`_id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceBo value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        // The id is bound as it is; the SQL above swaps 0 for NULL.
        stmt.bindLong(3, value.get_id());
      }
    };
    this.__deletionAdapterOfDeviceBo = new EntityDeletionOrUpdateAdapter<DeviceBo>(__db) {
      @Override
      public String createQuery() {
        // Delete matches on _id alone, so the object must carry the _id actually stored in the
        // table.
        return "DELETE FROM `findmy_device` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceBo value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfDeviceBo = new EntityDeletionOrUpdateAdapter<DeviceBo>(__db) {
      @Override
      public String createQuery() {
        // Both the SET and the WHERE take _id, and both are bound from the same getter. The row
        // keeps its key, and only name and address change.
        return "UPDATE OR ABORT `findmy_device` SET `name` = ?,`address` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceBo value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        stmt.bindLong(3, value.get_id());
        // Parameter 4 is the WHERE key, equal to parameter 3.
        stmt.bindLong(4, value.get_id());
      }
    };
  }

  @Override
  public void insert(final DeviceBo device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The key SQLite assigns is not written back into device, so a DeviceBo inserted with _id 0
      // still holds 0. Reload it through getAll before passing it to update or delete.
      __insertionAdapterOfDeviceBo.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DeviceBo device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's count of deleted rows is discarded, so an _id with no row is not treated as an
      // error.
      __deletionAdapterOfDeviceBo.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DeviceBo device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this _id, the table stays unchanged and no exception is raised.
      __updateAdapterOfDeviceBo.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceBo> getAll() {
    final String _sql = "SELECT * FROM findmy_device";
    // The query has no placeholders; the pooled statement is given back in finally, after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // Starts at the cursor's row count; an empty table returns an empty list.
      final List<DeviceBo> _result = new ArrayList<DeviceBo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceBo _item;
        _item = new DeviceBo();
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.setAddress(_tmpAddress);
        final int _tmp_id;
        // _id is read as an int, the type set_id takes.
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

  // This DAO uses no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
