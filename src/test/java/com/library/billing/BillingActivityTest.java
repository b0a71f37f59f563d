package com.library.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.action.qrcode.settings.SettingsActivity;
import com.betteridea.barcode.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the "open websites automatically" offer leads to the remove-ads screen; a purchase there ends canceled. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    @Test
    public void offerProductsCanceledPurchaseAndTerms() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View offer = settings.findViewById(R.id.open_websites);
        long t = SystemClock.uptimeMillis();
        offer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        offer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        Intent billing = shadowOf(settings).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());

        BillingActivity screen = Robolectric.buildActivity(BillingActivity.class, billing).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView products = screen.findViewById(R.id.recycler_view);
        products.measure(1000, 1000);
        products.layout(0, 0, 1000, 1000);
        assertEquals(2, products.getAdapter().getItemCount());
        products.getLayoutManager().findViewByPosition(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.operation_canceled), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.terms).performClick();
        assertEquals(BillingDetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.finish();
        assertEquals("Cancel", shadowOf(screen).getResultIntent().getStringExtra("key_result"));
    }
}
