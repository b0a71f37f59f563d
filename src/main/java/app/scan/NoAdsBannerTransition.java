/*
 * When a transition of ScanResultActivity ends, adds a tappable "billing title" banner to the root
 * ConstraintLayout, unless BillingRepository reports a purchase. The banner is white text with a
 * 24 dp icon. It is pinned to the end and bottom of the ad container and fades in. Taps go to a
 * RemoveAdsClickListener built with the activity.
 */
package app.scan;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.transition.Transition;
import android.view.Gravity;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

import billing.ui.BillingRepository;
import library.common.transition.TransitionListenerAdapter;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import java.util.Objects;

public final class NoAdsBannerTransition extends TransitionListenerAdapter {
    public final ScanResultActivity hostActivity;

    public NoAdsBannerTransition(ScanResultActivity activity) {
        super();
        hostActivity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        ScanResultActivity activity = hostActivity;
        Objects.requireNonNull(activity);
        // Nothing is added once a purchase exists, so paying users never see the banner.
        if (!BillingRepository.instance.isPurchased()) {
            TextView banner = new TextView(activity);
            Drawable drawable = CoroutineUtils.loadDrawable(R.drawable.icon_no_ads);
            int iconSize = AppExtensionsKt.dpToPixelInt(24);
            drawable.setBounds(0, 0, iconSize, iconSize);
            // The icon takes the first drawable slot; its bounds must be set before this call,
            // because the drawable carries no size of its own here.
            AppExtensionsKt.setCompoundDrawablesSafe(banner, drawable, null, null, null, 14);
            banner.setText(activity.getString(R.string.billing_title));
            banner.setTextSize(14.0f);
            banner.setGravity(Gravity.CENTER_VERTICAL);
            banner.setTextColor(Color.WHITE);
            // All spacing derives from the icon size using integer division. For example, at 72 px
            // the icon gap is 24 px, the vertical padding 9 px and the horizontal padding 72 px.
            banner.setCompoundDrawablePadding(iconSize / 3);
            int padding = iconSize / 8;
            banner.setPadding(iconSize, padding, iconSize, padding);
            banner.setOnClickListener(new RemoveAdsClickListener(activity));
            // The banner starts fully transparent so the fade below has something to reveal.
            banner.setAlpha(0.0f);
            // -2 is WRAP_CONTENT for both width and height.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            layoutParams.endToEnd = R.id.ad_container;
            layoutParams.bottomToBottom = R.id.ad_container;
            ((ConstraintLayout) activity.findView(R.id.root_view)).addView(banner, layoutParams);
            // The fade waits 300 ms and then runs for 300 ms. withLayer renders it through a
            // hardware layer for the duration.
            banner.animate().withLayer().alpha(1.0f).setStartDelay(300L).setDuration(300L).start();
        }
    }
}
