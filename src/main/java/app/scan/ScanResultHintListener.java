/*
 * A one-shot layout listener for ScanResultActivity. After the first layout of the view it
 * watches, it shows a red hint popup when the content type is a URL and the g_2.a check of the
 * content text against "alight.link" passes. The popup is 90% of the screen width and 64 dp tall,
 * is placed over the result text, and its text slides up from 64 dp below. Any exception while
 * building or showing it is caught and passed to AdManager.shouldRethrow.
 */
package app.scan;

import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.content.ContentType;

import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

import d.g.k.v;
import d.g.k.x;

import library.common.ads.AdManager;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import java.util.Objects;
import java.util.WeakHashMap;

public final class ScanResultHintListener implements View.OnLayoutChangeListener {
    public final ScanResultActivity hostActivity;

    public ScanResultHintListener(ScanResultActivity activity) {
        hostActivity = activity;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself first so the popup is shown at most once.
        view.removeOnLayoutChangeListener(this);
        if (Objects.equals(this.hostActivity.contentType, ContentType.Url.INSTANCE)
                && i.u.g_2.a(this.hostActivity.contentText, "alight.link", true)) {
            int hintHeight = AppExtensionsKt.dpToPixelInt(64);
            try {
                TextView hintView = new TextView(hostActivity);
                hintView.setText(hostActivity.getString(R.string.alight_motion_hint));
                int contentPadding = AppExtensionsKt.dpToPixelInt(4);
                hintView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
                hintView.setTextColor(-65536);
                hintView.setBackgroundColor(-1713512995);
                hintView.setTextSize(14.0f);
                hintView.setGravity(Gravity.CENTER_VERTICAL);
                WeakHashMap<View, x> animatorMap = v.a_4;
                // slide in now if already laid out, otherwise after layout
                if (v.f_2.c(hintView) && !hintView.isLayoutRequested()) {
                    // The slide starts one popup height below the resting position, so the text
                    // rises in from the bottom edge.
                    hintView.setTranslationY(hintHeight);
                    hintView.animate().translationY(0.0f).setInterpolator(new DecelerateInterpolator()).setDuration(300).start();
                } else {
                    // Otherwise the same 64 dp slide is deferred until the hint view is laid out.
                    hintView.addOnLayoutChangeListener(new HintAnimationListener(hintView, hintHeight));
                }
                // For example, a 1080 px wide screen gives a 972 px popup.
                int hintWidth = CoroutineUtils.roundToInt(AppExtensionsKt.getScreenWidth() * 0.9f);
                PopupWindow hint = new PopupWindow(hintView, hintWidth, hintHeight);
                hint.setOutsideTouchable(true);
                // Style 0 turns off the window animation, so only the text slide is visible.
                hint.setAnimationStyle(0);
                // A drop-down normally sits below its anchor. Shifting it up by its height plus 8
                // dp (72 dp in total) makes it end 8 dp above the bottom edge of result_text.
                hint.showAsDropDown((TextView) hostActivity.findView(R.id.result_text), 0, -(hintHeight + AppExtensionsKt.dpToPixelInt(8)), Gravity.CENTER);
            } catch (Exception e) {
                AdManager.shouldRethrow();
            }
        }
    }
}
