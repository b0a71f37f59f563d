package app.make;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.analytics.EventLogger;
import app.ui.callbacks.AppExtensionsKt;
import com.action.qrcode.make.MakeResultActivity;
import com.betteridea.barcode.qrcode.R;

/**
 * Handles toolbar clicks on the make-result screen, acting only on the share item. It returns
 * whether sharing succeeded, and any other item returns false and is not consumed here.
 */
public final class ResultMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final MakeResultActivity makeResultActivity;

    public ResultMenuItemListener(MakeResultActivity makeResultActivity) {
        this.makeResultActivity = makeResultActivity;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean success = false;
        if (menuItem.getItemId() == R.id.share) {
            // Sharing needs a non-null tag on qr_image; without one, nothing is captured and the
            // result is a failure.
            if (((ImageView) makeResultActivity.findViewById(R.id.qr_image)).getTag() != null) {
                // The whole qr_image_container is captured, so everything drawn inside it is
                // shared, not just the image view.
                FrameLayout frameLayout = (FrameLayout) makeResultActivity.findViewById(R.id.qr_image_container);
                if (AppExtensionsKt.shareBitmap(AppExtensionsKt.captureView$default(frameLayout, null, 1))) {
                    success = true;
                }
            }
            if (!success) {
                AppExtensionsKt.showOperationFailure();
            }
            // Every share tap is logged, with a "success" flag in the bundle that records whether
            // the bitmap was shared.
            String label = EventLogger.resolveString(R.string.share);
            Bundle bundle = new Bundle();
            bundle.putBoolean("success", success);
            EventLogger.logClick(menuItem, label, bundle);
        }
        return success;
    }
}
