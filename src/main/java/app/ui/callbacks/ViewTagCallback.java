/*
 * Wraps an activity-result callback. If a view is present, it is tagged true under
 * tag_activity_result before the wrapped callback receives the result. ViewLifecycleObserver
 * resets that tag to false on ON_STOP.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.betteridea.barcode.qrcode.R;

public final class ViewTagCallback implements ActivityResultCallback {
    public final View view;
    public final ActivityResultCallback callback;

    public ViewTagCallback(View view, ActivityResultCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(Object obj) {
        View view = this.view;
        ActivityResultCallback bVar = this.callback;
        if (view != null) {
            view.setTag(R.id.tag_activity_result, Boolean.TRUE);
        }
        bVar.onActivityResult(obj);
    }
}
