package app.watermark;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.action.qrcode.sticker.WatermarkActivity;

import i.p.c.j_2;

/**
 * Confirm action of the delete dialog: removes the image at uri, then closes the activity.
 */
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
        j_2.e(uri, "<this>");
        // A file scheme URI is deleted through the object Y returns. Any other scheme goes through
        // the ContentResolver.
        if (j_2.a(uri.getScheme(), "file")) {
            d.g.b.f_2.Y(uri).delete();
        } else {
            activity.getContentResolver().delete(uri, null, null);
        }
        // Runs whether or not the delete succeeded, since both results are ignored.
        activity.finish();
    }
}
