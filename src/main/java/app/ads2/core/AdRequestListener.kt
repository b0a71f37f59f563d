/*
 * AdManager calls onStart first, and later onVisibilityChanged with the show result.
 */
package app.ads2.core

/** Told when a banner request starts and whether its ad is showing. */
interface AdRequestListener {
    fun onStart()

    fun onVisibilityChanged(isShowing: Boolean)
}
