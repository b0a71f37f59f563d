package app.ui.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.functions.Function2;

public final class PairCallback implements ActivityResultCallback {
    public final Function2 callback;

    public PairCallback(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Function2 pVar = this.callback;
        // The result must be an ActivityResult. Its result code and data become the two arguments,
        // in that order.
        ActivityResult aVar = (ActivityResult) obj;
        pVar.invoke(aVar.getResultCode(), aVar.getData());
    }
}
