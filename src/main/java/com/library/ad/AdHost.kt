/*
 * Holds the current ad host activity and, when observing a lifecycle, clears it on destroy.
 */
package com.library.ad

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** The activity that ads are loaded and shown with (the main screen while it lives). */
object AdHost : LifecycleEventObserver {
    @JvmField
    var host: Activity? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            // Only the destroyed owner is cleared, so a newer host set in the meantime stays.
            if (host === source) host = null
        }
    }
}
