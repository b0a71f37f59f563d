/*
 * Room implementation of AppDatabase for a single history table at schema version 1.
 * createOpenHelper wraps a delegate that creates, drops and validates that table, then builds the
 * SQLite helper through the configuration's factory. When the database opens, the delegate stores
 * it and sets up invalidation tracking before any registered callback runs. historyDao is created
 * lazily with double-checked locking, and clearAllTables empties the table in one transaction off
 * the main thread.
 */
package com.action.qrcode.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.HistoryDao;
import app.database.HistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile makes a DAO built inside the lock visible to threads that read the field without
     * locking.
     */
    public volatile HistoryDao historyDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only the history table is tracked; the empty maps mean there are no shadow tables or
        // views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "history");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1; RoomOpenHelper checks the stored identity hash
        // against the first string passed after the delegate.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is generated on insert; every other column accepts NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `create_time` INTEGER, `action_type` INTEGER, `content_type` INTEGER, `source_content` TEXT)");
                SupportSQLiteDatabase database = _db;
                // Because source_content is uniquely indexed, a second row with the same content
                // breaks the constraint unless the insert names a conflict strategy.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_history_source_content` ON `history` (`source_content`)");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must match the first string passed to RoomOpenHelper below, so change both
                // together.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd1bd8b08a3da465caf5779f90853468d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only history is dropped; room_master_table stays in place.
                _db.execSQL("DROP TABLE IF EXISTS `history`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // the callbacks do nothing here; each is only null-checked
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Registered callbacks see onCreate after createAllTables has built the schema.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and its invalidation tracker set up before the registered callbacks see it.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step and clears FTS sync triggers, which Room rebuilds
                // when the database is opened.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<>(5);
                // The fourth argument is the column's position in the primary key: 1 for id, 0 for
                // the columns outside the key. All five columns are nullable.
                _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsHistory.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
                _columnsHistory.put("action_type", new TableInfo.Column("action_type", "INTEGER", false, 0, null, 1));
                _columnsHistory.put("content_type", new TableInfo.Column("content_type", "INTEGER", false, 0, null, 1));
                _columnsHistory.put("source_content", new TableInfo.Column("source_content", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesHistory = new HashSet<>(1);
                _indicesHistory.add(new TableInfo.Index("index_history_source_content", true, Arrays.asList(new String[]{"source_content"})));
                TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
                TableInfo _existingHistory = TableInfo.read(_db, "history");
                // A table that differs in any column, foreign key or index from the expected
                // definition yields a failed result carrying both descriptions, and the open does
                // not proceed.
                if (!_infoHistory.equals(_existingHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "history(com.action.qrcode.db.HistoryEntity).\n Expected:\n" + _infoHistory + "\n Found:\n" + _existingHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d1bd8b08a3da465caf5779f90853468d", "27e0cebb43ec2dd5f55d2c8685dfc10d");
        Context context = configuration.context;
        String name = configuration.name;
        // Without a context the helper cannot be built, so this fails early with a clear message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // A null name here gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public void clearAllTables() {
        // Deleting rows is blocking work, so calls from the main thread are rejected unless the
        // database allows main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, setTransactionSuccessful is never reached and endTransaction
            // in the finally block rolls the transaction back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public HistoryDao historyDao() {
        HistoryDao historyDao2;
        // The unsynchronised check skips locking once the DAO exists; the second check inside the
        // lock stops two threads from each creating one.
        if (this.historyDao != null) {
            return this.historyDao;
        }
        synchronized (this) {
            if (this.historyDao == null) {
                this.historyDao = new HistoryDaoImpl(this);
            }
            historyDao2 = this.historyDao;
        }
        return historyDao2;
    }
}
