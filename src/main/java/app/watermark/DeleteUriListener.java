/*
 * Dialog click handler that deletes the image at a URI, then closes the watermark activity.
 */
package app.watermark;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.action.qrcode.sticker.WatermarkActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteUriListener implements DialogInterface.OnClickListener {
    public final WatermarkActivity activity;
    public final Uri uri;

    public DeleteUriListener(Uri uri, WatermarkActivity activity) {
        this.uri = uri;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Uri uri = this.uri;
        Activity activity = this.activity;
        // Throws if the listener was built with a null uri, before any delete.
        Intrinsics.checkNotNullParameter(uri, "<this>");
        // A file scheme URI is deleted as the File toFile returns. Any other scheme goes through
        // the ContentResolver.
        if (Intrinsics.areEqual(uri.getScheme(), "file")) {
            androidx.core.net.UriKt.toFile(uri).delete();
        } else {
            // The row count that delete returns is ignored, as is the boolean from File.delete
            // above.
            activity.getContentResolver().delete(uri, null, null);
        }
        // Runs whether or not the delete succeeded, so the activity closes either way.
        activity.finish();
    }
}
