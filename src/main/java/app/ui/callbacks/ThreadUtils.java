/*
 * Shared thread helpers. It lazily creates one handler for the main looper and one for a
 * background thread. Its postDelayed and removeCallbacks helpers use an int mask to choose between
 * the main handler and a handler passed in.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Looper;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadUtils {
    public static final Lazy mainHandler = AppExtensionsKt.lazyInit(MainHandlerInit.instance);
    public static final Lazy workerHandler = AppExtensionsKt.lazyInit(WorkerHandlerInit.instance);
    public static final Lazy threadCounter = AppExtensionsKt.lazyInit(ThreadCounterInit.instance);

    static {
        Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper());
    }

    public static final Handler getMainHandler() {
        return (Handler) mainHandler.getValue();
    }

    // Bit 4 of mask selects the main-thread handler instead of the given one.
    public static boolean postDelayed(Runnable runnable, long delayMillis, Handler handler, int mask) {
        Handler target;
        // Example: mask 4 posts to the main handler whatever handler is passed. Mask 0 uses
        // handler, which must then be non-null.
        if ((mask & 4) != 0) {
            target = getMainHandler();
        } else {
            target = handler;
        }
        return target.postDelayed(runnable, delayMillis);
    }

    // Bit 2 of mask selects the main-thread handler instead of the given one.
    public static void removeCallbacks(Runnable runnable, Handler handler, int mask) {
        Handler target;
        // Example: mask 2 removes from the main handler. Mask 4, which postDelayed treats as main,
        // falls back to the passed handler here.
        if ((mask & 2) != 0) {
            target = getMainHandler();
        } else {
            target = handler;
        }
        target.removeCallbacks(runnable);
    }
}
