package com.library.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.action.qrcode.settings.SettingsActivity;
import com.android.billingclient.api.Purchase;
import com.betteridea.barcode.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import testkit.TestKit;

/** Billing: the "open websites automatically" offer leads to the remove-ads screen; a purchase there is canceled or completes. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    @Test
    public void offerProductsPurchaseAndTerms() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View offer = settings.findViewById(R.id.open_websites);
        long t = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later, both at point (5, 5), make one tap on the row.
        offer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        offer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        Intent billing = shadowOf(settings).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());

        BillingActivity screen = TestKit.buy(billing, null);
        assertEquals(2, screen.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.operation_canceled), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.terms).performClick();
        assertEquals(BillingDetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.finish();
        // After a canceled flow, finish alone still leaves "Cancel" as the result for the caller.
        assertEquals("Cancel", shadowOf(screen).getResultIntent().getStringExtra("key_result"));

        // a purchase the store completes: "Done", the screen closes with "Success", and the offer's box is checked
        BillingActivity bought = TestKit.buy(billing, new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":0}", ""));
        assertEquals(screen.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
        // Moves the looper clock on by 500 ms, so delayed posts due by then run before the result
        // is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("Success", shadowOf(bought).getResultIntent().getStringExtra("key_result"));
        // Hands the billing screen's result code and intent to settings as the answer to the
        // billing intent; the box is checked from this result.
        shadowOf(settings).receiveResult(billing, shadowOf(bought).getResultCode(), shadowOf(bought).getResultIntent());
        assertTrue(settings.<CheckBox>findViewById(R.id.open_websites).isChecked());
    }
}
