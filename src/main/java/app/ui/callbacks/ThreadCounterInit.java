/*
 * Lazy initializer for the AtomicInteger held in ThreadUtils.threadCounter, which starts at 0.
 * WorkerHandlerInit reads and increments it to number its thread names.
 */
package app.ui.callbacks;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThreadCounterInit extends Lambda<AtomicInteger> implements Function0<AtomicInteger> {
    public static final ThreadCounterInit instance = new ThreadCounterInit();

    public ThreadCounterInit() {
        super(0);
    }

    @Override
    public final AtomicInteger invoke() {
        return new AtomicInteger();
    }
}
