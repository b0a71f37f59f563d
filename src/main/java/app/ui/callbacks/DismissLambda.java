/*
 * Wraps an Integer callback as a no-argument function that passes 0 each time it runs.
 * NegativeClickLambda passes -2 and PositiveClickLambda passes -1.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissLambda extends Lambda<Object> implements Function0<Object> {
    public final Function1<Integer, Unit> callback;

    public DismissLambda(Function1<? super Integer, Unit> callback) {
        super(0);
        this.callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(0);
        return Unit.INSTANCE;
    }
}
