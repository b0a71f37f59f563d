/*
 * Static lazy holders for the database and its HistoryDao. The first getHistoryDao call resolves
 * historyDao, and its factory in turn resolves database.
 */
package app.database;

import app.ratedialog.CoroutineUtils;

import kotlin.Lazy;

public final class AppDatabaseHolder {
    public static final Lazy historyDao = CoroutineUtils.lazy(HistoryDaoFactory.instance);

    public static final Lazy database = CoroutineUtils.lazy(AppDatabaseFactory.instance);

    public static final HistoryDao getHistoryDao() {
        return (HistoryDao) historyDao.getValue();
    }
}
