/*
 * Shows billing details from an HTML string resource below a toolbar with a back arrow that
 * handles navigation.
 */
package com.library.billing;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.betteridea.barcode.qrcode.R;

import app.common.billing.BillingNavigationListener;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

public final class BillingDetailsActivity extends AppCompatActivity {
    public static final int DEFAULT_STYLE = 0;

    @Override
    public void onCreate(Bundle bundle) {
        // Applied before super.onCreate so the window is set up with the transparent status bar.
        AppExtensionsKt.setTransparentStatusBar(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_billing_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        AppExtensionsKt.applyStatusBarPadding(toolbar);
        toolbar.setNavigationOnClickListener(new BillingNavigationListener(this));
        Drawable drawable = CoroutineUtils.getDrawable(R.drawable.ic_arrow_back_white_24dp);
        // Mirrored so the back arrow points the right way in right-to-left layouts.
        drawable.setAutoMirrored(true);
        toolbar.setNavigationIcon(drawable);
        // On API 24 and up, fromHtml takes a flags argument, here 0; earlier versions only have
        // the one-argument form.
        String string = getString(R.string.billing_details_content);
        ((TextView) findViewById(R.id.details_content)).setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(string, 0) : Html.fromHtml(string));
    }
}
