/*
 * Launches an image picker for a result, with request code 666, from either a Fragment or an
 * Activity host. It tries the external media store first and falls back to the internal one; if
 * that also fails, a failure toast is shown.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.betteridea.barcode.qrcode.R;

import kotlin.Unit;

import app.core.AdManager;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

public final class ImagePicker {
    /**
     * Returns Unit when no exception was thrown, including when the host is neither a Fragment nor
     * an Activity and nothing was launched. Returns null when a failure was swallowed.
     */
    public final Unit startActivitySafely(androidx.lifecycle.LifecycleOwner host, Intent intent, int requestCode) {
        Unit res;
        try {
            if (host instanceof Fragment)
                ((Fragment) host).startActivityForResult(intent, requestCode);
            else if (host instanceof Activity)
                ((Activity) host).startActivityForResult(intent, requestCode);
            res = Unit.INSTANCE;
        } catch (Exception e) {
            // In debug builds the exception propagates instead, so the caller's catch block sees
            // it.
            if (AdManager.isDebug()) {
                throw e;
            }
            res = null;
        }
        return res;
    }

    public void pickImage(androidx.lifecycle.LifecycleOwner host) {
        boolean started;
        // Tries external image storage first and internal storage only if the first intent fails
        // to launch.
        Intent imagePickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // A swallowed launch failure returns null, which also counts as not started.
            started = startActivitySafely(host, imagePickIntent, 666) != null;
        } catch (Exception e) {
            // In debug builds this rethrow ends pickImage, so the internal-storage fallback only
            // runs in non-debug builds.
            if (AdManager.isDebug()) {
                throw e;
            }
            started = false;
        }
        if (!started) {
            imagePickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            try {
                if (startActivitySafely(host, imagePickIntent, 666) == null)
                    AppExtensionsKt.showToast(CoroutineUtils.getStringRes(R.string.operation_failure), 0, 2);
            } catch (Exception e) {
                // This catch does not rethrow, so in debug builds a failure of the second launch
                // also ends in the toast.
                AppExtensionsKt.showToast(CoroutineUtils.getStringRes(R.string.operation_failure), 0, 2);
            }
        }
    }
}
