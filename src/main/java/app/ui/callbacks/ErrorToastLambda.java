/*
 * Result handler that ignores its argument. When built with showToast true, it shows the
 * operation_failure string as a toast through AppExtensionsKt.showToast; with false it does
 * nothing.
 */
package app.ui.callbacks;

import android.content.Context;

import com.betteridea.barcode.qrcode.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorToastLambda extends Lambda implements Function1 {
    public final boolean showToast;
    public final Context context;

    public ErrorToastLambda(boolean showToast, Context context) {
        super(1);
        this.showToast = showToast;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj) {
        if (this.showToast) {
            // The string is looked up through the stored context when invoke runs, not when the
            // object is built.
            String string = this.context.getString(R.string.operation_failure);
            AppExtensionsKt.showToast(string, 0, 2);
        }
        return Unit.INSTANCE;
    }
}
