/*
 * A FrameLayout that sizes itself from FrameConfig dp values, converted to pixels with the screen
 * density.
 */
package app.ads2.frame

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout

/** A frame that holds an ad view, laid out by its [FrameConfig]. */
class AdFrame(context: Context, config: FrameConfig) : FrameLayout(context) {

    /** [background] behind the ad, [paddingDp] around it, [heightDp] fixed height (0 = wrap). */
    class FrameConfig(
        val background: Drawable? = null,
        val paddingDp: Int = 0,
        val heightDp: Int = 0
    ) {
        /** Java's form: each set bit of [mask] keeps that argument's default (bit 0 = background). */
        constructor(background: Drawable?, paddingDp: Int, heightDp: Int, mask: Int) : this(
            if (mask and 1 != 0) null else background,
            if (mask and 2 != 0) 0 else paddingDp,
            if (mask and 4 != 0) 0 else heightDp
        )
    }

    init {
        val density = resources.displayMetrics.density
        background = config.background
        // Padding scales by density and is truncated to whole pixels; for example, paddingDp 8 at
        // density 2.625 gives 21 px on every side.
        val padding = (config.paddingDp * density).toInt()
        setPadding(padding, padding, padding, padding)
        // Width always fills the parent. heightDp 250 at density 2.0 gives 500 px, while 0 or a
        // negative value wraps the content.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            if (config.heightDp > 0) (config.heightDp * density).toInt() else LayoutParams.WRAP_CONTENT
        )
    }
}
