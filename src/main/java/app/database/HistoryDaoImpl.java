/*
 * Room-style implementation of HistoryDao over the `history` table. The constructor creates two
 * statement adapters once: one turns a HistoryEntity into an INSERT OR REPLACE, the other into a
 * DELETE by id. getHistoryPage maps query rows back into new HistoryEntity objects. Each write
 * runs in its own transaction, which commits only if the adapter returns normally. Every method
 * first calls assertNotSuspendingTransaction, Room's check that this blocking call is not made
 * inside a suspending transaction.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HistoryDaoImpl implements HistoryDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<HistoryEntity> __insertionAdapterOfHistoryEntity;
    public final EntityDeletionOrUpdateAdapter<HistoryEntity> __deletionAdapterOfHistoryEntity;

    public HistoryDaoImpl(RoomDatabase db) {
        this.__db = db;
        // OR REPLACE means an entity whose id matches an existing row overwrites that row instead
        // of failing on the key.
        this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter<HistoryEntity>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `history` (`id`,`create_time`,`action_type`,`content_type`,`source_content`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HistoryEntity historyEntity) {
                // Placeholders 1 to 5 follow the column order in the statement, and every null
                // field binds SQL NULL instead of a value.
                Long id = historyEntity.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, id.longValue());
                }
                // create_time is stored as epoch milliseconds from Date.getTime(), the same number
                // getHistoryPage turns back into a Date.
                Date date = historyEntity.createTime;
                Long time = date != null ? Long.valueOf(date.getTime()) : null;
                if (time == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, time.longValue());
                }
                Integer actionType = historyEntity.actionType;
                if (actionType == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, actionType.intValue());
                }
                Integer contentType = historyEntity.contentType;
                if (contentType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, contentType.intValue());
                }
                String sourceContent = historyEntity.sourceContent;
                if (sourceContent == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, sourceContent);
                }
            }
        };
        this.__deletionAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter<HistoryEntity>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `history` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HistoryEntity historyEntity) {
                // A null id binds NULL, and `id = NULL` is never true in SQL, so such an entity
                // deletes nothing.
                if (historyEntity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, historyEntity.id);
                }
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Returns the total number of rows removed across the collection; e.g. three entities, one of
     * which has no matching row, give 2. An empty collection gives 0.
     */
    @Override
    public int delete(Collection<HistoryEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only when the adapter call returns normally,
            // while endTransaction() runs in every case.
            int count = this.__deletionAdapterOfHistoryEntity.handleMultiple(list) + 0;
            this.__db.setTransactionSuccessful();
            return count;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the row id SQLite reports for the written row; the transaction wraps only this
     * single statement.
     */
    @Override
    public long insert(HistoryEntity historyEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long executeInsert;
        try {
            executeInsert = this.__insertionAdapterOfHistoryEntity.insertAndReturnId(historyEntity);
            // Reached only after a successful insert; the finally block ends the transaction
            // whether or not this line ran.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return executeInsert;
    }

    @Override
    public List<HistoryEntity> getHistoryPage(int action, int offset, int limit) {
        // The placeholders run action, LIMIT, OFFSET, while the parameters run action, offset,
        // limit, so limit binds to slot 2 and offset to slot 3. Example: getHistoryPage(1, 20, 10)
        // returns the 21st to 30th newest rows whose action_type is 1. SQLite sorts NULL
        // create_time lowest, so DESC puts such rows last.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM history WHERE action_type= ? ORDER BY create_time DESC LIMIT ? OFFSET ?", 3);
        query.bindLong(1, action);
        query.bindLong(2, limit);
        query.bindLong(3, offset);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // SELECT * gives no fixed column positions, so each index is looked up by name, and a
            // missing column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int actionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_type");
            int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            int sourceContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_content");
            // The list is sized from the row count; when no row matches, the result is an empty
            // list, never null.
            ArrayList<HistoryEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                HistoryEntity historyEntity = new HistoryEntity();
                historyEntity.id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                // A NULL column becomes a null field rather than 0, which matches the bindNull
                // calls of the insertion adapter.
                Long time = cursor.isNull(createTimeIndex) ? null : Long.valueOf(cursor.getLong(createTimeIndex));
                historyEntity.createTime = time != null ? new Date(time.longValue()) : null;
                historyEntity.actionType = cursor.isNull(actionTypeIndex) ? null : Integer.valueOf(cursor.getInt(actionTypeIndex));
                historyEntity.contentType = cursor.isNull(contentTypeIndex) ? null : Integer.valueOf(cursor.getInt(contentTypeIndex));
                historyEntity.sourceContent = cursor.getString(sourceContentIndex);
                arrayList.add(historyEntity);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query returned to Room's shared pool even when mapping
            // throws; the query must not be used after release.
            cursor.close();
            query.release();
        }
    }
}
