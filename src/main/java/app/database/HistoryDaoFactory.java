package app.database;

import com.action.qrcode.db.AppDatabase;

import i.p.c.k_2;

public final class HistoryDaoFactory extends k_2 implements i.p.b.a {
    public static final HistoryDaoFactory instance = new HistoryDaoFactory();

    public HistoryDaoFactory() {
        super(0);
    }

    @Override
    public Object c() {
        return ((AppDatabase) AppDatabaseHolder.database.getValue()).historyDao();
    }
}
