/*
 * Activity-result callback that casts each result to a Map and passes it to the stored function.
 * This matches the Map input that PermissionResultHandler takes.
 */
package app.ui.callbacks;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MapCallback implements ActivityResultCallback {
    public final Function1 function;

    public MapCallback(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Function1 lVar = this.function;
        // A result of any other type throws ClassCastException.
        lVar.invoke((Map) obj);
    }
}
