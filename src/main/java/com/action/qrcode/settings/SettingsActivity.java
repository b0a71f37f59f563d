/*
 * Builds the settings screen from three preference checkboxes and five arrow-marked entries: store
 * page, rate, feedback mail, share and about. onCreate reads the stored values into the
 * checkboxes, styles every row and registers the activity as their listener. onClick and
 * onCheckedChanged pick their branch from the view id, then act or write a preference. Each
 * handler then logs a click event under a label resource, where -1 means the id matched nothing
 * and nothing is logged. The product list label also gets a trailing "AD" that an image span of
 * the ad flag drawable covers.
 */
package com.action.qrcode.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.action.qrcode.widget.MyToolbar;
import com.action.qrcode.widget.VipCheckBox;
import com.betteridea.barcode.qrcode.R;

import app.core.AdManager;
import app.ui.callbacks.AppExtensionsKt;
import app.ui.callbacks.ErrorToastLambda;
import app.ratedialog.CoroutineUtils;
import app.ratedialog.RateGuide;
import app.analytics.EventLogger;
import app.base.BaseActivity;
import app.scan.GuideHelper;
import app.qrcode.util.AppSettings;

import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Returns the cached view when present, otherwise asks the delegate. Only non-null results are
     * stored, so a missing id is searched again on each call.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View found = getDelegate().findViewById(id);
            if (found != null) {
                map.put(Integer.valueOf(id), found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Styles the row and puts a right arrow in the end slot. Auto-mirroring flips the arrow in
     * right-to-left layouts. The activity is registered as the click listener, so onClick needs a
     * branch for every id passed here.
     */
    public final void setupEntry(TextView textView) {
        applyItemStyle(textView);
        Drawable drawable = CoroutineUtils.getAppDrawable(R.drawable.icon_right_arrow);
        drawable.setAutoMirrored(true);
        AppExtensionsKt.setCompoundDrawablesSafe$default(textView, null, null, drawable, null, 11);
        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which fails every test below and ends with labelRes -1, so
        // nothing is logged.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        // Preset to the product list label because that branch does not assign labelRes itself.
        int labelRes = R.string.product_family;
        if (viewId != null && viewId.intValue() == R.id.product_list) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + "Example+Studio"));
            // Pinning the store package means startActivity throws when that app is absent. The
            // exception is caught and only reported to AdManager.
            intent.setPackage("com.android.vending");
            try {
                startActivity(intent);
            } catch (Exception e) {
                AdManager.logError(e);
            }
        } else if (viewId != null && viewId.intValue() == R.id.rate) {
            RateGuide.INSTANCE.observeActivity(this);
            labelRes = R.string.rate;
        } else if (viewId == null || viewId.intValue() != R.id.feedback) {
            if (viewId == null || viewId.intValue() != R.id.share) {
                if (viewId == null || viewId.intValue() != R.id.about) {
                    // Reached for any id outside the five entries.
                    labelRes = -1;
                } else {
                    Intent intent2 = new Intent(this, AboutActivity.class);
                    try {
                        startActivity(intent2, null);
                    } catch (Exception e2) {
                        AdManager.logError(e2);
                    }
                    labelRes = R.string.about;
                }
            } else {
                // Shares the store page link built from this app's package name.
                AppExtensionsKt.shareText("http://play.google.com/store/apps/details?id=" + getPackageName());
                labelRes = R.string.share;
            }
        } else {
            StringBuilder sb = new StringBuilder("mailto:");
            sb.append(getString(R.string.feedback_mail));
            Intent intent3 = new Intent("android.intent.action.SENDTO", Uri.parse(sb.toString()));
            // The subject reads as, for example, "[Feedback]MyApp VersionCode:42": the bracketed
            // feedback label, the app name, then the version code.
            intent3.putExtra("android.intent.extra.SUBJECT", "[" + getString(R.string.feedback) + "]" + AppExtensionsKt.getAppName() + " VersionCode:" + AppExtensionsKt.getVersionCode());
            // Unlike the other entries, a failed launch here is handled by ErrorToastLambda rather
            // than only logged.
            ErrorToastLambda errorHandler = new ErrorToastLambda(true, this);
            try {
                startActivity(intent3);
            } catch (Exception e3) {
                errorHandler.invoke(e3);
            }
            labelRes = R.string.feedback;
        }
        if (labelRes != -1 && view != null) {
            EventLogger.logClick(view, EventLogger.resolveString(labelRes), null, 2);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Integer viewId = compoundButton != null ? Integer.valueOf(compoundButton.getId()) : null;
        // Preset to the open-websites label, which the first branch keeps.
        int labelRes = R.string.open_websites_automatically;
        if (viewId != null && viewId.intValue() == R.id.open_websites) {
            // Each checkbox writes its own preference through a fixed settingProperties index:
            // open websites 2, play sound 1, vibrate 0. Sound and vibrate are read back in
            // onCreate with the same indices.
            AppSettings.prefFalseAlt.setValue(AppSettings.settingProperties[2], z);
        } else if (viewId != null && viewId.intValue() == R.id.play_sound) {
            AppSettings.prefFalse.setValue(AppSettings.settingProperties[1], z);
            labelRes = R.string.play_sound;
        } else if (viewId != null && viewId.intValue() == R.id.vibrate) {
            AppSettings.prefTrue.setValue(AppSettings.settingProperties[0], z);
            labelRes = R.string.vibrate;
        } else {
            labelRes = -1;
        }
        // An unknown id ends here without logging.
        if (labelRes == -1) {
            return;
        }
        if (compoundButton != null) {
            EventLogger.logClick(compoundButton, EventLogger.resolveString(labelRes), null, 2);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        MyToolbar myToolbar = (MyToolbar) findCachedViewById(R.id.tool_bar);
        AppExtensionsKt.applyStatusBarPadding(myToolbar);
        myToolbar.setTitle(R.string.settings);
        VipCheckBox vipCheckBox = (VipCheckBox) findCachedViewById(R.id.open_websites);
        // Unlike the other two boxes, the open-websites box takes its initial state from
        // GuideHelper.isGuideShown().
        setupCheckBox(vipCheckBox, GuideHelper.INSTANCE.isGuideShown());
        CheckBox checkBox = (CheckBox) findCachedViewById(R.id.play_sound);
        setupCheckBox(checkBox, ((Boolean) AppSettings.prefFalse.getValue(AppSettings.settingProperties[1])).booleanValue());
        CheckBox checkBox2 = (CheckBox) findCachedViewById(R.id.vibrate);
        setupCheckBox(checkBox2, ((Boolean) AppSettings.prefTrue.getValue(AppSettings.settingProperties[0])).booleanValue());
        TextView textView = (TextView) findCachedViewById(R.id.product_list);
        setupEntry(textView);
        // Returns the same view instance from the cache, so its text already includes the
        // setupEntry styling.
        TextView textView2 = (TextView) findCachedViewById(R.id.product_list);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView2.getText());
        spannableStringBuilder.append(" ");
        // A placeholder that the image span drawn below covers.
        spannableStringBuilder.append("AD");
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ad_flag);
        Context appContext = AdManager.getAppContext();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Render the flag drawable into a bitmap of its intrinsic size
        Bitmap bitmap;
        // A BitmapDrawable's bitmap is reused when it already has the intrinsic size, otherwise it
        // is scaled to that size. Any other drawable is painted onto a new ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (intrinsicWidth == bitmapDrawable.getBitmap().getWidth()
                    && intrinsicHeight == bitmapDrawable.getBitmap().getHeight()) {
                bitmap = bitmapDrawable.getBitmap();
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), intrinsicWidth, intrinsicHeight, true);
            }
        } else {
            Rect bounds = drawable.getBounds();
            int left = bounds.left;
            int top = bounds.top;
            int right = bounds.right;
            int bottom = bounds.bottom;
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            // The bounds are set to the bitmap size only for drawing, then the saved bounds are
            // restored, so the drawable's own bounds stay unchanged.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(left, top, right, bottom);
        }
        ImageSpan imageSpan = new ImageSpan(appContext, bitmap);
        // A case-sensitive search for the first "AD" in the combined text. For "More apps AD" it
        // returns 10, so the span covers characters 10 to 12.
        int adIndex = StringsKt.indexOf(spannableStringBuilder, "AD", 0, false);
        spannableStringBuilder.setSpan(imageSpan, adIndex, adIndex + 2, 17);
        textView2.setText(spannableStringBuilder);
        TextView textView3 = (TextView) findCachedViewById(R.id.rate);
        setupEntry(textView3);
        TextView textView4 = (TextView) findCachedViewById(R.id.feedback);
        setupEntry(textView4);
        TextView textView5 = (TextView) findCachedViewById(R.id.share);
        setupEntry(textView5);
        TextView textView6 = (TextView) findCachedViewById(R.id.about);
        setupEntry(textView6);
    }

    /**
     * The value is set before the listener is attached, so the initial state neither writes a
     * preference nor logs a click.
     */
    public final void setupCheckBox(CheckBox checkBox, boolean z) {
        checkBox.setChecked(z);
        applyItemStyle(checkBox);
        checkBox.setOnCheckedChangeListener(this);
    }

    /**
     * Checkboxes and arrow entries both pass through here, so every row gets the same dark gray
     * pressed ripple and pressed text colors.
     */
    public final void applyItemStyle(TextView textView) {
        // White is used both plain and at alpha 200 for the two text states.
        textView.setBackground(AppExtensionsKt.createPressedRippleDrawable(Color.DKGRAY, 0, 0, null, 14));
        textView.setTextColor(AppExtensionsKt.createPressedColorStateList(CoroutineUtils.adjustAlpha(Color.WHITE, 200), Color.WHITE));
    }
}
