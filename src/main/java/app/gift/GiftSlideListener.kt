/*
 * Slides the activity's nativeLayout up or down by setting its translationY to the animator's
 * current value on each frame. A null layout is skipped.
 */
package app.gift

import android.animation.ValueAnimator
import android.widget.LinearLayout
import com.action.qrcode.gift.GiftActivity

class GiftSlideListener(val activity: GiftActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(
        animator: ValueAnimator
    ) {
        // This cast fails unless the animator produces Int values.
        val value = animator.animatedValue as Int
        val layout: LinearLayout? = activity.nativeLayout
        layout?.translationY = value.toFloat()
    }
}
