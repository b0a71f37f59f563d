/*
 * Binds a one-argument function to a fixed argument so it can be posted as a Runnable. Each run
 * calls the function again with that same argument.
 */
package app.ui.callbacks;

import kotlin.jvm.functions.Function1;

public final class FunctionRunnable implements DeferredCall {
    public final Function1 function;
    public final Object argument;

    public FunctionRunnable(Function1 function, Object argument) {
        this.function = function;
        this.argument = argument;
    }

    @Override
    public void run() {
        this.function.invoke(this.argument);
    }
}
