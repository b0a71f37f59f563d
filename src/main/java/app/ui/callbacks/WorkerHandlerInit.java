/*
 * Lazy initializer that starts a new HandlerThread and returns a Handler bound to its looper, for
 * ThreadUtils.workerHandler.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WorkerHandlerInit extends Lambda<Handler> implements Function0<Handler> {
    public static final WorkerHandlerInit instance = new WorkerHandlerInit();

    public WorkerHandlerInit() {
        super(0);
    }

    @Override
    public final Handler invoke() {
        // Names come from the shared counter, so the first thread is LooperThread-0 and the next
        // LooperThread-1. The value 10 is passed as the thread priority.
        HandlerThread thread = new HandlerThread("LooperThread-" + ((AtomicInteger) ThreadUtils.threadCounter.getValue()).getAndIncrement(), 10);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
