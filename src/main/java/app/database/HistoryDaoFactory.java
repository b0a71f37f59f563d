/*
 * Zero-argument function used as the initializer of AppDatabaseHolder.historyDao: it resolves the
 * lazy database, building it on first use, and returns that database's historyDao().
 */
package app.database;

import com.action.qrcode.db.AppDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HistoryDaoFactory extends Lambda implements Function0 {
    public static final HistoryDaoFactory instance = new HistoryDaoFactory();

    public HistoryDaoFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ((AppDatabase) AppDatabaseHolder.database.getValue()).historyDao();
    }
}
