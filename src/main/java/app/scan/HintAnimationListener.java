/*
 * A one-shot layout listener that slides a hint view from a vertical offset up to its resting
 * position with a 300 ms decelerating animation.
 */
package app.scan;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public final class HintAnimationListener implements View.OnLayoutChangeListener {
    public final int translationOffset;

    public final TextView hintView;

    public HintAnimationListener(TextView view, int offset) {
        hintView = view;
        translationOffset = offset;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself first, so later layout passes do not restart the slide.
        view.removeOnLayoutChangeListener(this);
        hintView.setTranslationY(translationOffset);
        hintView.animate().translationY(0.0f).setInterpolator(new DecelerateInterpolator()).setDuration(300).start();
    }
}
