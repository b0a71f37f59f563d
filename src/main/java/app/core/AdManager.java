/*
 * A static holder for the running Application, with helpers derived from it: the debug flag,
 * debug-only stack traces and the analytics switch.
 */
package app.core;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * App-wide access to the application context and the debug flag.
 */
public final class AdManager {

    /**
     * Package-private and written by AdImageBitmap; null until attachBaseContext runs.
     */
    static Application application;

    private AdManager() {
    }

    /** The running Application, recorded by {@link AdImageBitmap}. */
    public static Application getAppContext() {
        return application;
    }

    /** True when the app is a debuggable build. */
    public static boolean isDebug() {
        Application app = application;
        // A null application gives false; otherwise the debuggable bit of the application flags
        // decides.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Prints a caught error in debug builds. */
    public static void logError(Throwable error) {
        if (isDebug()) {
            error.printStackTrace();
        }
    }

    /** Reports a caught error through the app's one report function, {@link app.util.ExceptionHandler#handle()}. */
    public static void reportError() {
        app.util.ExceptionHandler.handle();
    }

    /** Analytics events are sent in release builds only; debug builds just log them. */
    public static boolean isAnalyticsEnabled() {
        // Follows isDebug, so it is also true before the Application is recorded.
        return !isDebug();
    }
}
