/*
 * Runs the supplied callback if there is one and otherwise calls
 * AppExtensionsKt.onPermissionDenied. It returns Unit in both cases.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OptionalCallbackLambda extends Lambda implements Function0 {
    public final Function0<Unit> callback;

    public OptionalCallbackLambda(Function0<Unit> callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0<Unit> function0 = this.callback;
        // it is set to Unit only when the callback ran, so a null it marks the case where no
        // callback was supplied.
        Unit it;
        if (function0 != null) {
            function0.invoke();
            it = unit;
        } else {
            it = null;
        }
        // Without a callback the default denial handling runs.
        if (it == null) {
            AppExtensionsKt.onPermissionDenied();
        }
        return unit;
    }
}
