package app.database;

import app.ratedialog.CoroutineUtils;

public final class AppDatabaseHolder {
    public static final i.c_2 historyDao = CoroutineUtils.lazy(HistoryDaoFactory.instance);

    public static final i.c_2 database = CoroutineUtils.lazy(AppDatabaseFactory.instance);

    /**
     * Callers get the DAO through this accessor instead of casting historyDao's value themselves.
     */
    public static final HistoryDao getHistoryDao() {
        return (HistoryDao) historyDao.getValue();
    }
}
