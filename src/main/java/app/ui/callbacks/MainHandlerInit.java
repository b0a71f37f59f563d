/*
 * Lazy initializer that builds a Handler on the main looper. ThreadUtils wraps the shared instance
 * in a Lazy, so the handler is created when it is first requested.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainHandlerInit extends Lambda<Handler> implements Function0<Handler> {
    public static final MainHandlerInit instance = new MainHandlerInit();

    public MainHandlerInit() {
        super(0);
    }

    @Override
    public final Handler invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
