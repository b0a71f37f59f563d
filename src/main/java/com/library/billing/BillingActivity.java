/*
 * Shows the user's purchases with a terms link and reports a purchase result string back to the
 * launching activity. Companion.start launches it for a result with a style value, and
 * LaunchResultCallback later passes the returned "key_result" to the caller's callback.
 * onPurchasesUpdated maps the billing response to "Success", "Cancel" or "Failure", which finish
 * puts into the result intent. A successful purchase also posts a PurchaseSuccessTask after 500
 * ms, which onDestroy removes. The purchase list comes from BillingRepository when already loaded;
 * otherwise LoadPurchasesAction fills the list and message views in a coroutine.
 */
package com.library.billing;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.common.billing.BillingNavigationListener;
import billing.ui.BillingRepository;
import app.common.billing.LoadPurchasesAction;
import app.common.billing.PurchaseAdapter;
import com.action.qrcode.history.SpacingDecoration;
import app.common.billing.PurchaseSuccessTask;
import app.common.billing.TermsClickListener;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;
import app.ui.callbacks.ThreadUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class BillingActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Both static fields point to the same Companion instance.
     */
    public static final Companion companion = new Companion(null);
    public static final Companion Companion = companion;
    public int style;
    /**
     * Returned as is when no purchase update arrives before the activity finishes.
     */
    public String resultText = "None";
    /**
     * Created once, so the runnable posted on success is the same object that onDestroy removes.
     */
    public final Lazy clientLazy = AppExtensionsKt.lazyInit(new ClientProvider());

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final void start(FragmentActivity host, int style, Function1<? super String, Unit> callback) {
            Bundle bundle = new Bundle();
            // onCreate reads this back, clamped to 0 or 1, unless saved state overrides it.
            bundle.putInt("key_style", style);
            LaunchResultCallback resultCallback = new LaunchResultCallback(callback);
            Intent intent = new Intent(host, BillingActivity.class);
            intent.putExtras(bundle);
            CoroutineUtils.startActivityForResult(host, intent, resultCallback);
            // Only style 1 slides in; finish plays the matching slide-out for the same style.
            if (style == 1) {
                host.overridePendingTransition(com.betteridea.barcode.qrcode.R.anim.slide_in_down, 0);
            }
        }
    }

    /**
     * Supplies the lazy PurchaseSuccessTask, built with this activity.
     */
    public final class ClientProvider extends Lambda<PurchaseSuccessTask> implements Function0<PurchaseSuccessTask> {
        public ClientProvider() {
            super(0);
        }

        @Override
        public PurchaseSuccessTask invoke() {
            final BillingActivity context = BillingActivity.this;
            PurchaseSuccessTask task = new PurchaseSuccessTask(context);
            return task;
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("key_result", this.resultText);
        // Always RESULT_OK (-1), even for "Cancel", "Failure" or "None", so callers must read the
        // result string rather than the code. It is set before super.finish so it goes back with
        // the activity.
        setResult(-1, intent);
        super.finish();
        if (this.style == 1) {
            overridePendingTransition(0, com.betteridea.barcode.qrcode.R.anim.slide_out_up);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        int responseCode = result.getResponseCode();
        // Play Billing response code 0 is OK and 1 is USER_CANCELED; every other code is treated
        // as failure.
        if (responseCode == 0) {
            this.resultText = "Success";
            String string = getString(com.betteridea.barcode.qrcode.R.string.operation_success);
            AppExtensionsKt.showToast(string, 0, 2);
            // The success task runs 500 ms later on the handler used by ThreadUtils rather than at
            // once.
            ThreadUtils.postDelayed((Runnable) this.clientLazy.getValue(), 500L, null, 4);
        } else if (responseCode != 1) {
            this.resultText = "Failure";
            String string2 = getString(com.betteridea.barcode.qrcode.R.string.operation_failure);
            AppExtensionsKt.showToast(string2, 0, 2);
        } else {
            this.resultText = "Cancel";
            String string3 = getString(com.betteridea.barcode.qrcode.R.string.operation_canceled);
            AppExtensionsKt.showToast(string3, 0, 2);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Called before super.onCreate so the status-bar change is in place before the window is
        // set up.
        AppExtensionsKt.setTransparentStatusBar(this);
        super.onCreate(bundle);
        Intent intent = getIntent();
        int requestedStyle;
        // Saved state wins over the launch intent, so the style chosen at first launch survives
        // recreation.
        if (bundle != null) {
            requestedStyle = bundle.getInt("key_style", 0);
        } else {
            requestedStyle = intent.getIntExtra("key_style", 0);
        }
        // Clamps the style into 0..1: 5 becomes 1 and -2 becomes 0.
        this.style = Math.max(Math.min(requestedStyle, 1), 0);
        setContentView(com.betteridea.barcode.qrcode.R.layout.activity_billing);
        Toolbar toolbar = (Toolbar) findViewById(com.betteridea.barcode.qrcode.R.id.tool_bar);
        AppExtensionsKt.applyStatusBarPadding(toolbar);
        toolbar.setNavigationOnClickListener(new BillingNavigationListener(this));
        // Style 1 gets a close icon to match its slide animation; style 0 gets a back arrow.
        int iconRes = this.style == 1 ? com.betteridea.barcode.qrcode.R.drawable.ic_close_white_24
                : com.betteridea.barcode.qrcode.R.drawable.ic_arrow_back_white_24dp;
        Drawable navigationIcon = ContextCompat.getDrawable(this, iconRes);
        if (navigationIcon != null) {
            // Auto-mirroring flips the icon in right-to-left layouts.
            navigationIcon.setAutoMirrored(true);
        } else {
            navigationIcon = null;
        }
        toolbar.setNavigationIcon(navigationIcon);
        TextView textView2 = (TextView) findViewById(com.betteridea.barcode.qrcode.R.id.terms);
        // Setting the flag this way replaces all other paint flags.
        textView2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        Drawable tintDrawable = AppExtensionsKt.tintDrawable(CoroutineUtils.getDrawable(com.betteridea.barcode.qrcode.R.drawable.ic_gavel), CoroutineUtils.getColor(com.betteridea.barcode.qrcode.R.color.colorToolbar));
        // setCompoundDrawables uses the drawable's current bounds, so the bounds must be set
        // before it is attached.
        AppExtensionsKt.setScaledBounds(tintDrawable, 1.0f);
        textView2.setCompoundDrawables(tintDrawable, null, null, null);
        textView2.setOnClickListener(new TermsClickListener(this));

        TextView textView = (TextView) findViewById(com.betteridea.barcode.qrcode.R.id.empty_or_vip);
        RecyclerView recyclerView = (RecyclerView) findViewById(com.betteridea.barcode.qrcode.R.id.recycler_view);

        BillingRepository repository = BillingRepository.INSTANCE;
        // With purchases already loaded, the list or empty message is shown at once without a
        // coroutine.
        if (repository.isPurchasesLoaded()) {
            List<Purchase> purchases = BillingRepository.purchases;
            if (purchases.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                textView.setText(getString(com.betteridea.barcode.qrcode.R.string.sku_details_empty));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                manager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.addItemDecoration(new SpacingDecoration());
                recyclerView.setAdapter(new PurchaseAdapter(purchases));
            }
        } else {
            // Otherwise the list, message view and activity go to LoadPurchasesAction, which fills
            // them once purchases are loaded.
            CoroutineUtils.launchCoroutine(this, new LoadPurchasesAction(recyclerView, textView, this));
        }
    }

    @Override
    public void onDestroy() {
        // Removes the delayed success task so it does not run after the activity is destroyed.
        ThreadUtils.removeCallbacks((Runnable) this.clientLazy.getValue(), null, 2);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saved so that onCreate keeps the same style after a configuration change.
        bundle.putInt("key_style", this.style);
        super.onSaveInstanceState(bundle);
    }
}
