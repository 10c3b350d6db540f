/*
 * Persists EqBo objects in the custom_eqs table and reads them all back, binding each field to a
 * column by hand. The constructor builds three prepared-statement adapters for insert, delete and
 * update. Each write method runs its adapter inside its own transaction, so a failure rolls that
 * write back. Delete and update both find the row by name. Balance travels as a blob through one
 * DefaultConverters instance, and the two booleans are stored as 0 or 1. getAll rebuilds the
 * objects through the EqBo constructor, in cursor order.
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

import iot.everlong.tws.api.model.Balance;
import iot.everlong.tws.api.model.DefaultConverters;
import iot.everlong.tws.api.model.EqBo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomEqDao_Impl implements CustomEqDao {
  // Database that every adapter and query runs against; its transaction calls wrap each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EqBo> __insertionAdapterOfEqBo;

  // Converts Balance to and from bytes. The bind methods and getAll share this one instance, so
  // writes and reads use the same byte format.
  private final DefaultConverters __defaultConverters = new DefaultConverters();

  private final EntityDeletionOrUpdateAdapter<EqBo> __deletionAdapterOfEqBo;

  private final EntityDeletionOrUpdateAdapter<EqBo> __updateAdapterOfEqBo;

  public CustomEqDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Builds the insert statement once; bind fills its four placeholders in column order for each
    // EqBo passed to insert.
    this.__insertionAdapterOfEqBo = new EntityInsertionAdapter<EqBo>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict such as a duplicate key makes the statement throw.
        // insert then never reaches setTransactionSuccessful, so the transaction rolls back.
        return "INSERT OR ABORT INTO `custom_eqs` (`name`,`balance`,`checked`,`isRecommend`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EqBo value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        final byte[] _tmp;
        // When the converter returns null, the value is bound as SQL NULL, not as an empty blob.
        _tmp = __defaultConverters.toByteArray(value.getBalance());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp);
        }
        final int _tmp_1;
        // true binds 1 and false binds 0; getAll reads any nonzero value back as true.
        _tmp_1 = value.getChecked() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRecommend() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
      }
    };
    this.__deletionAdapterOfEqBo = new EntityDeletionOrUpdateAdapter<EqBo>(__db) {
      @Override
      public String createQuery() {
        // Rows match on name only. A null name binds NULL, and `name = NULL` matches no row, so
        // nothing is deleted.
        return "DELETE FROM `custom_eqs` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EqBo value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__updateAdapterOfEqBo = new EntityDeletionOrUpdateAdapter<EqBo>(__db) {
      @Override
      public String createQuery() {
        // name is both set and used in the WHERE clause with the same value, so this cannot rename
        // an entry. It rewrites balance, checked and isRecommend of the matching row and changes
        // nothing when no row matches.
        return "UPDATE OR ABORT `custom_eqs` SET `name` = ?,`balance` = ?,`checked` = ?,`isRecommend` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EqBo value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        final byte[] _tmp;
        _tmp = __defaultConverters.toByteArray(value.getBalance());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.getChecked() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRecommend() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        // Parameter 5 is the WHERE key and is bound from the same getter as parameter 1.
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
      }
    };
  }

  @Override
  public void insert(final EqBo eq) {
    // This is a blocking write, and the assertion rejects a call made while a suspending
    // transaction is open on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEqBo.insert(eq);
      // Success is marked only after the adapter returns. If the adapter throws, endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EqBo eq) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle counts the rows it removed, but that count is dropped, so callers cannot tell
      // whether a row matched.
      __deletionAdapterOfEqBo.handle(eq);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EqBo eq) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEqBo.handle(eq);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EqBo> getAll() {
    final String _sql = "SELECT * FROM custom_eqs";
    // The query has no placeholders, hence zero arguments. The statement comes from a pool and is
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws instead of being read at a wrong
      // index.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommend");
      // The list is sized from the row count, and an empty table gives an empty list, not null.
      final List<EqBo> _result = new ArrayList<EqBo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EqBo _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Balance _tmpBalance;
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfBalance);
        }
        // A NULL balance column passes null to the converter, and the item receives whatever the
        // converter returns for null.
        _tmpBalance = __defaultConverters.toSerializable(_tmp);
        final boolean _tmpChecked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_1 != 0;
        final boolean _tmpIsRecommend;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRecommend);
        _tmpIsRecommend = _tmp_2 != 0;
        _item = new EqBo(_tmpName,_tmpBalance,_tmpChecked,_tmpIsRecommend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converters to supply from outside; the one used here is created in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
