/*
 * Room callback, attached by AppDatabaseFactory, that writes its messages under the debug tag
 * "DB".
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.ui.callbacks.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

// Logs the database version when it is created and when it is opened
public final class DatabaseCallback extends RoomDatabase.Callback {
    /**
     * Room calls this only when the database file is first created.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        AppExtensionsKt.logDebug("DB", new StringBuilder("数据库创建了,版本:").append(db.getVersion()).toString());
    }

    /**
     * Room calls this on every open, including the open that follows creation, so a fresh install
     * logs both messages.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        AppExtensionsKt.logDebug("DB", new StringBuilder("数据库打开了,版本:").append(db.getVersion()).toString());
    }
}
