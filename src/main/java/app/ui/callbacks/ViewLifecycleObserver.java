/*
 * Lifecycle observer that works with ViewTagCallback through the tag_activity_result view tag. On
 * ON_STOP it resets that tag to false on the view, if there is one. On ON_DESTROY it unregisters
 * the result launcher.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.betteridea.barcode.qrcode.R;

public final class ViewLifecycleObserver implements LifecycleEventObserver {
    public final View view;
    public final ActivityResultLauncher listener;

    public ViewLifecycleObserver(View view, ActivityResultLauncher listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lVar, Lifecycle.Event aVar) {
        View view = this.view;
        ActivityResultLauncher cVar = this.listener;
        // ON_STOP clears the tag, ON_DESTROY unregisters the launcher.
        int ordinal = aVar.ordinal();
        // Ordinals follow the Lifecycle.Event declaration order: 4 is ON_STOP and 5 is ON_DESTROY.
        // Every other event, such as ON_PAUSE (3), does nothing.
        if (ordinal != 4) {
            if (ordinal == 5) {
                cVar.unregister();
            }
        } else if (view != null) {
            view.setTag(R.id.tag_activity_result, Boolean.FALSE);
        }
    }
}
