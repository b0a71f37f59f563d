/*
 * Adapts a no-argument callback to a two-argument result handler that takes a result code and an
 * Intent. The callback runs for every result, whatever the code.
 */
package app.ui.callbacks;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ActivityResultLambda extends Lambda implements Function2 {
    public final Function0<Unit> callback;

    public ActivityResultLambda(Function0<Unit> callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object resultCode, Object result) {
        ((Number) resultCode).intValue();
        Intent it = (Intent) result;
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
