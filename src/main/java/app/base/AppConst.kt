/*
 * Static accessors over app.core.AdManager for the debug state and the Application, plus the
 * launch counter kept through Preference.
 */
package app.base

import android.app.Application
import app.core.AdManager
import app.ui.callbacks.Preference

object AppConst {

    @JvmStatic
    fun isDebug(): Boolean = AdManager.isDebug()

    @JvmStatic
    fun application(): Application = AdManager.getAppContext()

    /** How many times the app has been started; counted by the Application on each start. */
    var launchCount by Preference(0)
}
