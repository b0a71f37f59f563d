package app.database;

import d.r.g_2;

import app.ui.callbacks.AppExtensionsKt;
import i.p.c.j_2;
import support.text.TextBuilders;

// Logs the database version when it is created and when it is opened
public final class DatabaseCallback extends g_2.b {
    /**
     * Both methods log under the DB tag with the version the database reports when the callback
     * runs.
     */
    @Override
    public void a(d.t.a.b db) {
        j_2.e(db, "db");
        AppExtensionsKt.logDebug("DB", TextBuilders.builderOf("数据库创建了,版本:").append(((d.t.a.f.a) db).b.getVersion()).toString());
    }

    @Override
    public void b(d.t.a.b db) {
        j_2.e(db, "db");
        AppExtensionsKt.logDebug("DB", TextBuilders.builderOf("数据库打开了,版本:").append(((d.t.a.f.a) db).b.getVersion()).toString());
    }
}
