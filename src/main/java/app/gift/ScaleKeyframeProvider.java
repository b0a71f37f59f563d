/*
 * Scale values for ViewPulseAnimator: even indices give 1.0 and odd indices give the scale passed
 * in, so 5 keyframes at 1.3 pulse twice.
 */
package app.gift;

public class ScaleKeyframeProvider implements ViewPulseAnimator.KeyframeValueProvider {
    public ScaleKeyframeProvider(ViewPulseAnimator animator) {}

    @Override
    public float getValue(int index, float scale) {
        return index % 2 == 0 ? 1.0F : scale;
    }
}
