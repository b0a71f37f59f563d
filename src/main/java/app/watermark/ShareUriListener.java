/*
 * Click handler that shares the image at a fixed URI through AppExtensionsKt.shareImageUri.
 */
package app.watermark;

import android.net.Uri;
import android.view.View;

import app.ui.callbacks.AppExtensionsKt;

public final class ShareUriListener implements View.OnClickListener {
    public final Uri uri;

    public ShareUriListener(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        AppExtensionsKt.shareImageUri(this.uri);
    }
}
