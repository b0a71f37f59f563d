package app.ui.callbacks;

import kotlin.jvm.functions.Function1;

/**
 * Behaves like FunctionRunnable: each run applies the stored function to the stored argument.
 */
public final class FunctionRunnableAlt implements DeferredCall {
    public final Function1 function;
    public final Object argument;

    public FunctionRunnableAlt(Function1 function, Object argument) {
        this.function = function;
        this.argument = argument;
    }

    @Override
    public void run() {
        this.function.invoke(this.argument);
    }
}
