/*
 * An Application subclass that records itself in app.core.AdManager and counts process starts.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import app.base.AppConst;

/**
 * Base Application of the app: records the running instance so that {@link AdManager} can hand out
 * the application context anywhere, and counts the app's launches.
 */
public class AdImageBitmap extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Setting this here means code running before onCreate already gets the Application from
        // getAppContext.
        AdManager.application = this;
    }

    @Override
    public void onCreate() {
        AdManager.application = this;
        super.onCreate();
        // Reads the count and writes it back one higher on each process start; for example, 4
        // becomes 5.
        AppConst.INSTANCE.setLaunchCount(AppConst.INSTANCE.getLaunchCount() + 1);
    }
}
