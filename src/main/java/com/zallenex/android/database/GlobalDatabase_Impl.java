/*
 * Maps six SQLite tables to six data-access objects, all sharing one database instance. The open
 * helper built in createOpenHelper creates the schema on a fresh file, drops every table on a
 * destructive migration, and checks the live schema against the expected columns on each open. The
 * invalidation tracker watches the same six table names, so observers are told when any of them
 * change. Each data-access object is built lazily, once per instance, and is passed this database
 * so its queries run on the same connection pool. clearAllTables empties all six tables in one
 * transaction and keeps the schema.
 */
package com.zallenex.android.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zallenex.android.ai.api.dao.HistoryMessageDao;
import com.zallenex.android.ai.api.dao.HistoryMessageDao_Impl;
import com.zallenex.android.discussion.api.dao.PrivateMessageDao;
import com.zallenex.android.discussion.api.dao.PrivateMessageDao_Impl;
import com.zallenex.android.health.api.dao.IHealthRecordDao;
import com.zallenex.android.health.api.dao.IHealthRecordDao_Impl;

import iot.everlong.tws.api.dao.CustomEqDao;
import iot.everlong.tws.api.dao.CustomEqDao_Impl;
import iot.everlong.tws.api.dao.DeviceDao;
import iot.everlong.tws.api.dao.DeviceDao_Impl;
import iot.everlong.tws.api.dao.WelcomeAdDao;
import iot.everlong.tws.api.dao.WelcomeAdDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that holds one cached data-access object per table group and the wiring
 * the base class asks for through its abstract hooks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GlobalDatabase_Impl extends GlobalDatabase {
  // All six cache fields are volatile so the unlocked null check in each accessor never sees a
  // half-built object published by another thread. Each field stays null until its accessor first
  // runs, and after that it is never reassigned.
  private volatile CustomEqDao _customEqDao;

  private volatile DeviceDao _deviceDao;

  private volatile HistoryMessageDao _historyMessageDao;

  private volatile IHealthRecordDao _iHealthRecordDao;

  private volatile PrivateMessageDao _privateMessageDao;

  private volatile WelcomeAdDao _welcomeAdDao;

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The six deletes either all commit or all roll back. If one fails, the exception skips
    // setTransactionSuccessful, and endTransaction in the finally block undoes the earlier
    // deletes.
    try {
      super.beginTransaction();
      // The delete order does not matter: the validation below expects no foreign keys on any
      // table, so no delete can violate a reference.
      _db.execSQL("DELETE FROM `private_messages`");
      _db.execSQL("DELETE FROM `custom_eqs`");
      _db.execSQL("DELETE FROM `findmy_device`");
      _db.execSQL("DELETE FROM `welcome_ad`");
      _db.execSQL("DELETE FROM `history_message`");
      _db.execSQL("DELETE FROM `health_record`");
      super.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful, otherwise rolls back. It runs even when
      // a delete throws, so the transaction is never left open.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main database file. The returned
      // cursor is closed at once because only the side effect is wanted. This runs on failure too.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables was called within an outer
      // transaction, endTransaction only closed the inner level, so the vacuum is skipped instead
      // of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here is a full-text shadow table and no view is
    // declared. Change tracking therefore covers exactly the six listed tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the table names in createAllTables exactly. A table left out of this
    // list would change without notifying its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "private_messages","custom_eqs","findmy_device","welcome_ad","history_message","health_record");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Passes 7 as the schema version. RoomOpenHelper calls createAllTables for a new file, runs
    // migrations or dropAllTables when the stored version differs, and calls onValidateSchema
    // before the database is handed out.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // friend_user_id is the only primary key, so the table holds at most one row per friend,
        // whatever message_id that row carries.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `private_messages` (`content` TEXT, `count` INTEGER NOT NULL, `create_time` TEXT, `form_v_name` TEXT, `from_avatar` TEXT, `from_avatar_frame` TEXT, `friend_user_id` INTEGER NOT NULL, `from_level_name` TEXT, `from_nick_name` TEXT, `from_v_path` TEXT, `message_id` INTEGER NOT NULL, `message_type` INTEGER NOT NULL, `state` INTEGER NOT NULL, `to_avatar` TEXT, `to_avatar_frame` TEXT, `user_id` INTEGER NOT NULL, `to_level_name` TEXT, `to_nick_name` TEXT, `to_v_name` TEXT, `to_v_path` TEXT, PRIMARY KEY(`friend_user_id`))");
        // The non-null name is the key, so each name identifies one row. balance is stored as raw
        // bytes and may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `custom_eqs` (`name` TEXT NOT NULL, `balance` BLOB, `checked` INTEGER NOT NULL, `isRecommend` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // AUTOINCREMENT keeps removed _id values from being handed out again, even after rows are
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `findmy_device` (`name` TEXT, `address` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `welcome_ad` (`type` INTEGER NOT NULL, `show` INTEGER NOT NULL, `adUrl` TEXT, `playTime` INTEGER NOT NULL, `showPlayTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_message` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `role` TEXT, `content` TEXT, `createAt` INTEGER NOT NULL, `retryContent` TEXT, `reasoningContent` TEXT, `replyState` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `health_record` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `value` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        // room_master_table records the identity string for this schema. On later opens
        // RoomOpenHelper compares the stored string with the first string passed to its
        // constructor below, so the two must stay identical.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2ac58f5f12321803418f07aa1fb49583')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `private_messages`");
        _db.execSQL("DROP TABLE IF EXISTS `custom_eqs`");
        _db.execSQL("DROP TABLE IF EXISTS `findmy_device`");
        _db.execSQL("DROP TABLE IF EXISTS `welcome_ad`");
        _db.execSQL("DROP TABLE IF EXISTS `history_message`");
        _db.execSQL("DROP TABLE IF EXISTS `health_record`");
        // mCallbacks is null when the builder registered none. The indexed loop notifies callbacks
        // in the order they were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored, and change tracking is set up on it, before user callbacks
        // run. Callbacks that write data therefore already trigger invalidation.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text content-sync triggers before migration steps alter tables. Since no
        // full-text table is declared here, there is usually nothing to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, not-null flag, position in the primary key (0
        // when not part of it), and default value. For example, friend_user_id with true and 1 is
        // non-null and is the first and only key column.
        final HashMap<String, TableInfo.Column> _columnsPrivateMessages = new HashMap<String, TableInfo.Column>(20);
        _columnsPrivateMessages.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("form_v_name", new TableInfo.Column("form_v_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("from_avatar", new TableInfo.Column("from_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("from_avatar_frame", new TableInfo.Column("from_avatar_frame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("friend_user_id", new TableInfo.Column("friend_user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("from_level_name", new TableInfo.Column("from_level_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("from_nick_name", new TableInfo.Column("from_nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("from_v_path", new TableInfo.Column("from_v_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("to_avatar", new TableInfo.Column("to_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("to_avatar_frame", new TableInfo.Column("to_avatar_frame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("to_level_name", new TableInfo.Column("to_level_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("to_nick_name", new TableInfo.Column("to_nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("to_v_name", new TableInfo.Column("to_v_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrivateMessages.put("to_v_path", new TableInfo.Column("to_v_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so a real table that has any foreign key or index also fails the
        // comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivateMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivateMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivateMessages = new TableInfo("private_messages", _columnsPrivateMessages, _foreignKeysPrivateMessages, _indicesPrivateMessages);
        final TableInfo _existingPrivateMessages = TableInfo.read(_db, "private_messages");
        // Equality covers the table name, every column, the keys and the indices. An extra or
        // missing column in the file makes it unequal, as does a changed type, nullability or key
        // position.
        if (!_infoPrivateMessages.equals(_existingPrivateMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "private_messages(com.zallenex.android.discussion.api.model.PrivateMessageModel).\n"
                  + " Expected:\n" + _infoPrivateMessages + "\n"
                  + " Found:\n" + _existingPrivateMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomEqs = new HashMap<String, TableInfo.Column>(4);
        // Key position 1 marks name as the single primary-key column, matching PRIMARY KEY(`name`)
        // in createAllTables.
        _columnsCustomEqs.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomEqs.put("balance", new TableInfo.Column("balance", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomEqs.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomEqs.put("isRecommend", new TableInfo.Column("isRecommend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomEqs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomEqs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomEqs = new TableInfo("custom_eqs", _columnsCustomEqs, _foreignKeysCustomEqs, _indicesCustomEqs);
        final TableInfo _existingCustomEqs = TableInfo.read(_db, "custom_eqs");
        if (!_infoCustomEqs.equals(_existingCustomEqs)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_eqs(iot.everlong.tws.api.model.EqBo).\n"
                  + " Expected:\n" + _infoCustomEqs + "\n"
                  + " Found:\n" + _existingCustomEqs);
        }
        final HashMap<String, TableInfo.Column> _columnsFindmyDevice = new HashMap<String, TableInfo.Column>(3);
        _columnsFindmyDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFindmyDevice.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The autoincrement _id is expected as a non-null INTEGER at key position 1. This must
        // agree with its INTEGER PRIMARY KEY AUTOINCREMENT declaration.
        _columnsFindmyDevice.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFindmyDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFindmyDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFindmyDevice = new TableInfo("findmy_device", _columnsFindmyDevice, _foreignKeysFindmyDevice, _indicesFindmyDevice);
        final TableInfo _existingFindmyDevice = TableInfo.read(_db, "findmy_device");
        if (!_infoFindmyDevice.equals(_existingFindmyDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "findmy_device(iot.everlong.tws.api.model.DeviceBo).\n"
                  + " Expected:\n" + _infoFindmyDevice + "\n"
                  + " Found:\n" + _existingFindmyDevice);
        }
        // Six columns: the five stored fields plus the autoincrement _id key.
        final HashMap<String, TableInfo.Column> _columnsWelcomeAd = new HashMap<String, TableInfo.Column>(6);
        _columnsWelcomeAd.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelcomeAd.put("show", new TableInfo.Column("show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelcomeAd.put("adUrl", new TableInfo.Column("adUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelcomeAd.put("playTime", new TableInfo.Column("playTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelcomeAd.put("showPlayTime", new TableInfo.Column("showPlayTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelcomeAd.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWelcomeAd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWelcomeAd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWelcomeAd = new TableInfo("welcome_ad", _columnsWelcomeAd, _foreignKeysWelcomeAd, _indicesWelcomeAd);
        final TableInfo _existingWelcomeAd = TableInfo.read(_db, "welcome_ad");
        if (!_infoWelcomeAd.equals(_existingWelcomeAd)) {
          return new RoomOpenHelper.ValidationResult(false, "welcome_ad(iot.everlong.tws.api.model.WelcomeAdBo).\n"
                  + " Expected:\n" + _infoWelcomeAd + "\n"
                  + " Found:\n" + _existingWelcomeAd);
        }
        // Only role, content, retryContent and reasoningContent may hold null. The other three
        // columns are declared NOT NULL in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsHistoryMessage = new HashMap<String, TableInfo.Column>(7);
        _columnsHistoryMessage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryMessage.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryMessage.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryMessage.put("retryContent", new TableInfo.Column("retryContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryMessage.put("reasoningContent", new TableInfo.Column("reasoningContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryMessage.put("replyState", new TableInfo.Column("replyState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryMessage = new TableInfo("history_message", _columnsHistoryMessage, _foreignKeysHistoryMessage, _indicesHistoryMessage);
        final TableInfo _existingHistoryMessage = TableInfo.read(_db, "history_message");
        if (!_infoHistoryMessage.equals(_existingHistoryMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "history_message(com.zallenex.android.ai.api.model.HistoryMessage).\n"
                  + " Expected:\n" + _infoHistoryMessage + "\n"
                  + " Found:\n" + _existingHistoryMessage);
        }
        // All four columns are non-null integers, and _id is the key.
        final HashMap<String, TableInfo.Column> _columnsHealthRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsHealthRecord.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthRecord.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthRecord.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHealthRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHealthRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHealthRecord = new TableInfo("health_record", _columnsHealthRecord, _foreignKeysHealthRecord, _indicesHealthRecord);
        final TableInfo _existingHealthRecord = TableInfo.read(_db, "health_record");
        if (!_infoHealthRecord.equals(_existingHealthRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "health_record(com.zallenex.android.health.api.model.HealthRecordEntity).\n"
                  + " Expected:\n" + _infoHealthRecord + "\n"
                  + " Found:\n" + _existingHealthRecord);
        }
        // Reached only when all six tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2ac58f5f12321803418f07aa1fb49583", "b3740a2d2fe23e3a61a6dc4c3022d67a");
    // Names the file from the builder configuration and installs the RoomOpenHelper as the
    // callback, so create, upgrade, open and validation all pass through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The concrete helper comes from the factory in the configuration, so the SQLite
    // implementation can be replaced without touching this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public CustomEqDao customEqDao() {
    if (_customEqDao != null) {
      return _customEqDao;
    } else {
      synchronized(this) {
        if(_customEqDao == null) {
          _customEqDao = new CustomEqDao_Impl(this);
        }
        return _customEqDao;
      }
    }
  }

  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CustomEqDao.class, CustomEqDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WelcomeAdDao.class, WelcomeAdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrivateMessageDao.class, PrivateMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryMessageDao.class, HistoryMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IHealthRecordDao.class, IHealthRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public IHealthRecordDao healthRecordDao() {
    if (_iHealthRecordDao != null) {
      return _iHealthRecordDao;
    } else {
      synchronized(this) {
        if(_iHealthRecordDao == null) {
          _iHealthRecordDao = new IHealthRecordDao_Impl(this);
        }
        return _iHealthRecordDao;
      }
    }
  }

  @Override
  public HistoryMessageDao historyMessageDao() {
    if (_historyMessageDao != null) {
      return _historyMessageDao;
    } else {
      synchronized(this) {
        if(_historyMessageDao == null) {
          _historyMessageDao = new HistoryMessageDao_Impl(this);
        }
        return _historyMessageDao;
      }
    }
  }

  @Override
  public PrivateMessageDao privateMessageDao() {
    if (_privateMessageDao != null) {
      return _privateMessageDao;
    } else {
      synchronized(this) {
        if(_privateMessageDao == null) {
          _privateMessageDao = new PrivateMessageDao_Impl(this);
        }
        return _privateMessageDao;
      }
    }
  }

  @Override
  public WelcomeAdDao welcomeAdDao() {
    if (_welcomeAdDao != null) {
      return _welcomeAdDao;
    } else {
      synchronized(this) {
        if(_welcomeAdDao == null) {
          _welcomeAdDao = new WelcomeAdDao_Impl(this);
        }
        return _welcomeAdDao;
      }
    }
  }
}
