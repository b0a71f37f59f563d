/*
 * Wraps an Integer callback as a no-argument function that passes -1 each time it runs.
 * DismissLambda does the same with 0 and NegativeClickLambda with -2.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PositiveClickLambda extends Lambda<Object> implements Function0<Object> {
    public final Function1<Integer, Unit> callback;

    public PositiveClickLambda(Function1<? super Integer, Unit> callback) {
        super(0);
        this.callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(-1);
        return Unit.INSTANCE;
    }
}
