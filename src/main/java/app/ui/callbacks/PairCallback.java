package app.ui.callbacks;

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
        // The result must be a d.a.e.a. Its b and c fields become the two arguments, in that
        // order.
        d.a.e.a aVar = (d.a.e.a) obj;
        pVar.invoke(aVar.b, aVar.c);
    }
}
