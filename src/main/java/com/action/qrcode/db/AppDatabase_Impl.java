package com.action.qrcode.db;

import android.content.Context;

import d.r.f_2;
import d.r.g_2;
import d.r.h_2;

import app.database.HistoryDao;
import app.database.HistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so the unlocked first read in historyDao() sees a fully built DAO.
     */
    public volatile HistoryDao historyDao;

    @Override
    public f_2 e() {
        // Only the "history" table is tracked.
        return new f_2(this, new HashMap(0), new HashMap(0), "history");
    }

    @Override
    public d.t.a.c_2 f(d.r.a configuration) {
        h_2 openHelper = new h_2(configuration, new h_2.a(1) {
            @Override
            public void a(d.t.a.b _db) {
                ((d.t.a.f.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `create_time` INTEGER, `action_type` INTEGER, `content_type` INTEGER, `source_content` TEXT)");
                d.t.a.f.a database = (d.t.a.f.a) _db;
                // The unique index stops two rows from sharing the same source_content.
                database.b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_history_source_content` ON `history` (`source_content`)");
                database.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must match the first string passed to h_2 below, so change both
                // together.
                database.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd1bd8b08a3da465caf5779f90853468d')");
            }

            @Override
            public void b(d.t.a.b _db) {
                ((d.t.a.f.a) _db).b.execSQL("DROP TABLE IF EXISTS `history`");
                if (AppDatabase_Impl.this.g != null) {
                    int _size = AppDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // the callbacks do nothing here; each is only null-checked
                        Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
                    }
                }
            }

            @Override
            public void c(d.t.a.b _db) {
                if (AppDatabase_Impl.this.g != null) {
                    int _size = AppDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(d.t.a.b _db) {
                // The database is stored and i(_db) runs before the registered callbacks see it.
                AppDatabase_Impl.this.a_4 = _db;
                AppDatabase_Impl.this.i(_db);
                if (AppDatabase_Impl.this.g != null) {
                    int _size = AppDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.g.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void e(d.t.a.b _db) {
            }

            @Override
            public void f(d.t.a.b _db) {
                d.r.m.b.a(_db);
            }

            @Override
            public h_2.b g(d.t.a.b _db) {
                HashMap<String, d.r.m.c_2.a> _columnsHistory = new HashMap<>(5);
                // id is the only column with primary-key position 1. These entries must match the
                // CREATE TABLE statement, or validation fails.
                _columnsHistory.put("id", new d.r.m.c_2.a("id", "INTEGER", false, 1, null, 1));
                _columnsHistory.put("create_time", new d.r.m.c_2.a("create_time", "INTEGER", false, 0, null, 1));
                _columnsHistory.put("action_type", new d.r.m.c_2.a("action_type", "INTEGER", false, 0, null, 1));
                _columnsHistory.put("content_type", new d.r.m.c_2.a("content_type", "INTEGER", false, 0, null, 1));
                _columnsHistory.put("source_content", new d.r.m.c_2.a("source_content", "TEXT", false, 0, null, 1));
                HashSet<d.r.m.c_2.b> _foreignKeysHistory = new HashSet<>(0);
                HashSet<d.r.m.c_2.d_2> _indicesHistory = new HashSet<>(1);
                _indicesHistory.add(new d.r.m.c_2.d_2("index_history_source_content", true, Arrays.asList(new String[]{"source_content"})));
                d.r.m.c_2 _infoHistory = new d.r.m.c_2("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
                d.r.m.c_2 _existingHistory = d.r.m.c_2.a(_db, "history");
                // A mismatch returns false with the expected and found schemas in the message.
                if (!_infoHistory.equals(_existingHistory)) {
                    return new h_2.b(false, "history(com.action.qrcode.db.HistoryEntity).\n Expected:\n" + _infoHistory + "\n Found:\n" + _existingHistory);
                }
                return new h_2.b(true, null);
            }
        }, "d1bd8b08a3da465caf5779f90853468d", "27e0cebb43ec2dd5f55d2c8685dfc10d");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context is rejected before any helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        d.t.a.c_2.b helperConfiguration = new d.t.a.c_2.b(context, name, openHelper, false);
        return configuration.a.a(helperConfiguration);
    }

    @Override
    public HistoryDao historyDao() {
        HistoryDao historyDao2;
        // Double-checked locking: the fast path takes no lock, and the check inside the lock
        // ensures only one HistoryDaoImpl is created.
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
