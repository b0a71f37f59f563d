package app.database;

import com.action.qrcode.db.AppDatabase;

import d.r.g_2;

import common.core.base.AppGlobals;
import i.p.c.k_2;

import java.util.ArrayList;

public final class AppDatabaseFactory extends k_2 implements i.p.b.a {
    public static final AppDatabaseFactory instance = new AppDatabaseFactory();

    public AppDatabaseFactory() {
        super(0);
    }

    @Override
    public Object c() {
        g_2.a builder = d.n.i0.a.p(AppGlobals.getAppContext(), AppDatabase.class, "qr_code");
        DatabaseCallback databaseCallback = new DatabaseCallback();
        // The callback list may not exist yet, so it is created before DatabaseCallback is added
        // to it.
        if (builder.d_4 == null) {
            builder.d_4 = new ArrayList<>();
        }
        builder.d_4.add(databaseCallback);
        return (AppDatabase) builder.b();
    }
}
