/*
 * Four-argument function that computes one rotation keyframe value from the frame index, frame
 * count, start amplitude and end amplitude.
 */
package app.ratedialog;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * 衰减的摇晃（帧序号、帧数、起始幅度、结束幅度）：偶数帧为0，奇数帧正负交替，幅度随帧序号由结束幅度向起始幅度变化
 */
public final class ShakeKeyframeFunction extends Lambda implements Function4 {
    public static final ShakeKeyframeFunction INSTANCE = new ShakeKeyframeFunction();

    public ShakeKeyframeFunction() {
        super(4);
    }

    @Override
    public Object invoke(Object index, Object count, Object start, Object end) {
        int frameIndex = ((Number) index).intValue();
        int frameCount = ((Number) count).intValue();
        float startValue = ((Number) start).floatValue();
        // Moves linearly from end at index 0 toward start at index count. With count 39, start 0
        // and end 2, index 1 gives 2*38/39 ≈ 1.95, negated because 0 % 4 == 0; index 3 gives about
        // 1.85 and stays positive.
        float value = (((Number) end).floatValue() - startValue) * (frameCount - frameIndex) * 1.0F / frameCount + startValue;
        if (frameIndex % 2 == 0) {
            value = 0.0F;
        } else {
            frameIndex--;
            if (frameIndex % 4 == 0) {
                value = -value;
            }
        }
        return value;
    }
}
