/*
 * Attention animation for a view, built from two keyframe animators: a 500 ms scale pulse and an
 * 800 ms rotation wobble. Each playAnimation call switches to the other animator and starts it. It
 * then posts repeatRunnable to call playAnimation again after the animation plus a 10 second
 * pause. The loop stops once the view has a non-null tag, because playAnimation then returns
 * without starting or reposting.
 */
package app.gift;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ViewPulseAnimator {
    public final ObjectAnimator scaleAnimator;
    public final ObjectAnimator rotateAnimator;
    public final View view;
    public ObjectAnimator currentAnimator;

    public ViewPulseAnimator(View view) {
        this.view = view;
        final int count = 5;
        final float scale = 1.3F;
        // SCALE_X and SCALE_Y share one keyframe array, so the view grows and shrinks uniformly
        // between 1.0 and 1.3.
        Keyframe[] keyframes = createKeyframes(count, scale, new ScaleKeyframeProvider(this));
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyframes),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, keyframes));
        scaleAnimator.setDuration(500L);
        this.scaleAnimator = scaleAnimator;
        final int count2 = 13;
        final float rot = 15F;
        // Thirteen keyframes over 800 ms place one keyframe about every 66.7 ms (800 / 12).
        Keyframe[] keyframes2 = createKeyframes(count2, rot, new RotationKeyframeProvider(this));
        ObjectAnimator rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.ROTATION, keyframes2));
        rotateAnimator.setDuration(800L);
        this.rotateAnimator = rotateAnimator;
    }

    // Spreads the keyframes evenly over the animation and takes each value from the provider
    public static Keyframe[] createKeyframes(int count, float scale, KeyframeValueProvider keyframeValueProvider) {
        Keyframe[] keyframes = new Keyframe[count];
        // For a count of 2 or more, the first keyframe sits at fraction 0 and the last at 1; count
        // 5 gives 0, 0.25, 0.5, 0.75, 1.
        float step = 1.0f / (count - 1);
        for (int i = 0; i < count; i++) {
            float amount = i * step;
            float value = keyframeValueProvider.getValue(i, scale);
            keyframes[i] = Keyframe.ofFloat(amount, value);
        }
        return keyframes;
    }

    public interface KeyframeValueProvider {
        float getValue(int index, float scale);
    }

    /**
     * Field initializers run before the constructor body, so this is set before any playAnimation
     * call; it always restarts with no delay.
     */
    public final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            ViewPulseAnimator.this.playAnimation(0L);
        }
    };

    // Alternates between the scale and the rotation animation and plays again 10 seconds after each run
    public final void playAnimation(long delay) {
        View view = this.view;
        Runnable runnable = this.repeatRunnable;
        // Dropping any pending repeat first keeps at most one run scheduled, even when callers
        // invoke this directly.
        view.removeCallbacks(runnable);
        // A tag on the view acts as a stop flag: nothing starts and nothing is reposted.
        if (this.view.getTag() != null) {
            return;
        }
        ObjectAnimator objectAnimator = this.currentAnimator;
        boolean running = objectAnimator != null && objectAnimator != null && objectAnimator.isRunning();
        if (running) {
            ObjectAnimator objectAnimator2 = this.currentAnimator;
            if (objectAnimator2 != null) {
                objectAnimator2.cancel();
            }
        }
        // A null or rotation current animator selects the scale animator, so the first call plays
        // the scale pulse.
        ObjectAnimator objectAnimator3 = this.currentAnimator;
        ObjectAnimator objectAnimator4 = this.scaleAnimator;
        if (objectAnimator3 == objectAnimator4) {
            this.currentAnimator = this.rotateAnimator;
        } else {
            this.currentAnimator = objectAnimator4;
        }
        ObjectAnimator objectAnimator5 = this.currentAnimator;
        if (objectAnimator5 != null) {
            objectAnimator5.setStartDelay(delay);
        }
        ObjectAnimator objectAnimator6 = this.currentAnimator;
        if (objectAnimator6 != null) {
            objectAnimator6.start();
        }
        long duration = 10000;
        long animatorDuration;
        if (this.currentAnimator != null) {
            animatorDuration = this.currentAnimator.getDuration();
        } else {
            animatorDuration = 0L;
        }
        // Example: playAnimation(0) with the scale pulse posts the next run at 0 + 500 + 10000 =
        // 10500 ms. That run plays the rotation and posts its own follow-up 10800 ms later.
        this.view.postDelayed(runnable, delay + animatorDuration + duration);
    }
}
