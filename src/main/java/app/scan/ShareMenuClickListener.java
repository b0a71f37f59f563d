/*
 * Handles toolbar menu clicks on the scan result screen. Only the share item acts: it turns the
 * scanned text into share text through its content type, shares it and logs the share.
 */
package app.scan;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.analytics.AnalyticsLogger;
import app.analytics.EventLogger;
import app.qrcode.type.ContentType;
import app.ui.callbacks.AppExtensionsKt;

import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShareMenuClickListener implements Toolbar.OnMenuItemClickListener  {

    public ShareMenuClickListener(ScanResultActivity scanResultActivity) {
        this.activity = scanResultActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ScanResultActivity scanResultActivity = activity;
        Intrinsics.checkNotNullParameter(scanResultActivity, "this$0");
        if (menuItem.getItemId() == R.id.share) {
            // Both fields are late-set; reading either one before the activity sets it throws
            // instead of sharing empty text.
            ContentType contentType = activity.contentType;
            if (contentType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentType");
                throw null;
            }
            String string = activity.contentText;
            if (string == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentText");
                throw null;
            }
            AppExtensionsKt.shareText(contentType.toShareText(string));
            EventLogger.logClick(AnalyticsLogger.instance, "ScanResult_Share", null, 2);
        }
        // Returns true for every item, so the click counts as handled even for items this listener
        // ignores.
        return true;
    }
    public final ScanResultActivity activity;

}
