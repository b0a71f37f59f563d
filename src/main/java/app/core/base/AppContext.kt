/*
 * Reads AdManager afresh on every access, so callers always get AdManager's current Application
 * and debug flag.
 */
@file:JvmName("AppContext")

package app.core.base

import android.app.Application
import app.core.AdManager

/** The running Application (see [AdManager.getAppContext]). */
val app: Application get() = AdManager.getAppContext()

val appContext: Application get() = AdManager.getAppContext()

val isDebug: Boolean
    /**
     * The JVM getter is renamed so it does not clash with the isDebug() function below.
     */
    @JvmName("debugFlag") get() = AdManager.isDebug()

fun isDebug(): Boolean = AdManager.isDebug()
