/*
 * Single-instance one-argument function that ignores the activity it receives and stores true in
 * the already-rated preference, using the third entry of RateGuide's property table.
 */
package app.ratedialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 页面停止后记为已评分
 */
public final class AfterStoppedHandler extends Lambda implements Function1 {
    public static final AfterStoppedHandler INSTANCE = new AfterStoppedHandler();

    public AfterStoppedHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object activity) {
        RateGuide.alreadyRated.setValue(RateGuide.delegatedProperties[2], Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
