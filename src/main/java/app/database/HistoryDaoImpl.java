package app.database;

import android.database.Cursor;

import d.r.g_2;
import d.r.i_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes and reads the history table; each entity field maps to one column, and null fields map to
 * NULL.
 */
public final class HistoryDaoImpl implements HistoryDao {
    public final g_2 __db;
    public final d.r.c_2<HistoryEntity> __insertionAdapterOfHistoryEntity;
    public final d.r.b<HistoryEntity> __deletionAdapterOfHistoryEntity;

    public HistoryDaoImpl(g_2 db) {
        this.__db = db;
        this.__insertionAdapterOfHistoryEntity = new d.r.c_2(db) {
            @Override
            public String b() {
                // INSERT OR REPLACE: an entity whose id already exists overwrites that row, and a
                // null id is bound as NULL.
                return "INSERT OR REPLACE INTO `history` (`id`,`create_time`,`action_type`,`content_type`,`source_content`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void d(d.t.a.f.f_2 statement, Object item) {
                HistoryEntity historyEntity = (HistoryEntity) item;
                Long id = historyEntity.id;
                if (id == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindLong(1, id.longValue());
                }
                // createTime is stored as epoch milliseconds from Date.getTime, and a null date
                // becomes a NULL column.
                Date date = historyEntity.createTime;
                Long time = date != null ? Long.valueOf(date.getTime()) : null;
                if (time == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindLong(2, time.longValue());
                }
                Integer actionType = historyEntity.actionType;
                if (actionType == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindLong(3, actionType.intValue());
                }
                Integer contentType = historyEntity.contentType;
                if (contentType == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindLong(4, contentType.intValue());
                }
                String sourceContent = historyEntity.sourceContent;
                if (sourceContent == null) {
                    statement.b.bindNull(5);
                } else {
                    statement.b.bindString(5, sourceContent);
                }
            }
        };
        this.__deletionAdapterOfHistoryEntity = new d.r.b<HistoryEntity>(db) {
            @Override
            public String b() {
                // Rows are matched on id only; the other fields of the passed entities play no
                // part.
                return "DELETE FROM `history` WHERE `id` = ?";
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public int delete(Collection<HistoryEntity> list) {
        this.__db.b();
        this.__db.c();
        try {
            // l() is reached only when the adapter call returns normally, while g() runs in every
            // case.
            int count = this.__deletionAdapterOfHistoryEntity.d(list) + 0;
            this.__db.l();
            return count;
        } finally {
            this.__db.g();
        }
    }

    @Override
    public long insert(HistoryEntity historyEntity) {
        this.__db.b();
        this.__db.c();
        long executeInsert;
        try {
            d.r.c_2<HistoryEntity> adapter = this.__insertionAdapterOfHistoryEntity;
            d.t.a.f.f_2 statement = adapter.a();
            try {
                adapter.d(statement, historyEntity);
                executeInsert = statement.c.executeInsert();
            } catch (Throwable e) {
                adapter.c(statement);
                throw e;
            }
            // Unlock the cached statement once it has been used
            if (statement == adapter.c) {
                adapter.a_4.set(false);
            }
            // Reached only after a successful insert; the finally block runs g() whether or not
            // this line ran.
            this.__db.l();
        } finally {
            this.__db.g();
        }
        return executeInsert;
    }

    @Override
    public List<HistoryEntity> getHistoryPage(int action, int offset, int limit) {
        // Bind order is 1 action, 2 limit, 3 offset, which matches the placeholders rather than
        // the parameter order.
        i_2 query = i_2.d("SELECT * FROM history WHERE action_type= ? ORDER BY create_time DESC LIMIT ? OFFSET ?", 3);
        query.e(1, action);
        query.e(2, limit);
        query.e(3, offset);
        this.__db.b();
        Cursor cursor = d.r.m.b.b(this.__db, query, false, null);
        try {
            int idIndex = d.n.i0.a.u(cursor, "id");
            int createTimeIndex = d.n.i0.a.u(cursor, "create_time");
            int actionTypeIndex = d.n.i0.a.u(cursor, "action_type");
            int contentTypeIndex = d.n.i0.a.u(cursor, "content_type");
            int sourceContentIndex = d.n.i0.a.u(cursor, "source_content");
            // Presized to the row count; an empty page returns an empty list, never null.
            ArrayList<HistoryEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                HistoryEntity historyEntity = new HistoryEntity();
                historyEntity.id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                // create_time is read back as epoch milliseconds, and NULL gives a null createTime
                // rather than the epoch.
                Long time = cursor.isNull(createTimeIndex) ? null : Long.valueOf(cursor.getLong(createTimeIndex));
                historyEntity.createTime = time != null ? new Date(time.longValue()) : null;
                historyEntity.actionType = cursor.isNull(actionTypeIndex) ? null : Integer.valueOf(cursor.getInt(actionTypeIndex));
                historyEntity.contentType = cursor.isNull(contentTypeIndex) ? null : Integer.valueOf(cursor.getInt(contentTypeIndex));
                historyEntity.sourceContent = cursor.getString(sourceContentIndex);
                arrayList.add(historyEntity);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            cursor.close();
            query.release();
        }
    }
}
