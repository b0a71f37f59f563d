/*
 * Rotation values for ViewPulseAnimator: even indices give 0, and odd indices alternate between
 * -rotation (1, 5, 9) and +rotation (3, 7, 11), so 13 keyframes form a wobble that starts and ends
 * at 0.
 */
package app.gift;

public class RotationKeyframeProvider implements ViewPulseAnimator.KeyframeValueProvider {
    public RotationKeyframeProvider(ViewPulseAnimator animator) {}

    @Override
    public float getValue(int index, float rotation) {
        return index % 2 == 0 ? 0.0f : (index - 1) % 4 == 0 ? -rotation : rotation;
    }
}
