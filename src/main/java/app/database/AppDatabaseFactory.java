/*
 * Zero-argument function that builds the Room AppDatabase stored in the file named "qr_code",
 * using the application context and a DatabaseCallback that logs create and open. Each invoke
 * builds a new database object; AppDatabaseHolder.database uses this function as its lazy
 * initializer.
 */
package app.database;

import com.action.qrcode.db.AppDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.core.AdManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppDatabaseFactory extends Lambda implements Function0 {
    public static final AppDatabaseFactory instance = new AppDatabaseFactory();

    public AppDatabaseFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(AdManager.getAppContext(), AppDatabase.class, "qr_code");
        DatabaseCallback databaseCallback = new DatabaseCallback();
        builder.addCallback(databaseCallback);
        return (AppDatabase) builder.build();
    }
}
