/*
 * Click handler for a GiftButton: it opens GiftActivity from the stored context, calls
 * ScanResultAdsKt.showScanResultAds(), and then hides the button.
 */
package app.gift;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.ads.ScanResultAdsKt;
import com.action.qrcode.gift.GiftActivity;
import com.action.qrcode.gift.GiftButton;

import kotlin.jvm.internal.Intrinsics;

public final class GiftButtonClickListener implements View.OnClickListener {
    public final Context context;
    public final GiftButton button;

    public GiftButtonClickListener(Context context, GiftButton giftButton) {
        this.context = context;
        this.button = giftButton;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        ImageView button = this.button;
        int defaultValue = GiftButton.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(button, "this$0");
        context.startActivity(new Intent(context, GiftActivity.class));
        ScanResultAdsKt.showScanResultAds();
        // GONE rather than INVISIBLE, so the button stops taking layout space and cannot be tapped
        // again until something makes it visible.
        button.setVisibility(View.GONE);
    }
}
