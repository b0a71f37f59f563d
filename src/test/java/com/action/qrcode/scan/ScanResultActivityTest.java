/*
 * Tests ScanResultActivity, which is opened with the content in key_content and a type number in
 * key_type, together with ResultParser and the ContentType objects behind it. The helpers open the
 * screen or click a button and idle the main looper after each, so posted work has run and any
 * started intent can be read back. The tests cover classification by text shape and the dial,
 * mail, product and URL actions. They also cover history rows read back by a background query, a
 * back-placement interstitial supplied through AdCache, and URLs opening at once depending on a
 * setting and a purchase.
 */
package com.action.qrcode.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static testkit.TestKit.onBackground;
import static testkit.TestKit.remoteDefaults;
import static testkit.TestKit.waitFor;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.betteridea.barcode.qrcode.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.ScanResultAd;
import app.ads.loader.AdLoader;
import app.common.ad.core.AdCache;
import app.common.ad.core.CachedAd;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.database.HistoryEntity;
import app.database.HistoryQueries;
import app.qrcode.type.ContentType;
import app.qrcode.type.ResultParser;
import app.qrcode.util.AppSettings;
import billing.ui.BillingRepository;
import cn.bingoogolapple.qrcode.core.ScanResult;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** Scan result: the scan result screen formats the content by type, offers the type's actions and writes history. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {

    private static ScanResultActivity open(String content, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class)
                .putExtra("key_content", content).putExtra("key_type", type);
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent click(ScanResultActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void contactIsFormattedDialledAddedCopiedAndKept() throws Exception {
        String card = "MECARD:N:Doe,John;TEL:123456;EMAIL:j@d.com;;";
        ScanResultActivity activity = open(card, 6);
        // The MECARD fields are shown one per line, in N, TEL, EMAIL order.
        assertEquals("Doe,John\n123456\nj@d.com\n", ((TextView) activity.findViewById(R.id.result_text)).getText().toString());
        assertEquals(activity.getString(R.string.dial_number), ((TextView) activity.findViewById(R.id.operation)).getText().toString());

        Intent dial = click(activity, R.id.operation);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:123456", dial.getDataString());
        Intent add = click(activity, R.id.extra_operation);
        assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, add.getAction());
        assertEquals("Doe,John", add.getStringExtra(ContactsContract.Intents.Insert.NAME));
        click(activity, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the raw MECARD on the clipboard, not the formatted text.
        assertEquals(card, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent search = click(activity, R.id.search);
        assertEquals(Intent.ACTION_VIEW, search.getAction());

        List<HistoryEntity>[] rows = new List[1];
        // History is written asynchronously, so the newest row is polled until it holds this card.
        waitFor(() -> {
            try {
                rows[0] = onBackground(() -> HistoryQueries.INSTANCE.loadPage(0));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return !rows[0].isEmpty() && card.equals(rows[0].get(0).sourceContent);
        });
        assertEquals(6, (int) rows[0].get(0).contentType);
    }

    @Test
    public void textIsClassifiedByItsShapeAndEachTypeActsItsOwnWay() {
        assertSame(ContentType.EmailType.INSTANCE, ResultParser.parse("a@b.com", null));
        assertSame(ContentType.UrlType.INSTANCE, ResultParser.parse("https://x.org/p", null));
        assertSame(ContentType.PhoneType.INSTANCE, ResultParser.parse("+1 555 0100", null));
        assertSame(ContentType.ContactType.INSTANCE, ResultParser.parse("mecard:N:A;;", null));
        assertSame(ContentType.TextType.INSTANCE, ResultParser.parse("just words", null));
        // For the product case, the same digits are parsed again with a scanner whose last result
        // has the EAN_13 format.
        QrScanner scanner = new QrScanner(new ZXingView(RuntimeEnvironment.getApplication(), null));
        scanner.result = new ScanResult(new Result("4006381333931", null, null, BarcodeFormat.EAN_13));
        assertSame(ContentType.ProductType.INSTANCE, ResultParser.parse("4006381333931", scanner));
        // a contact that is no MECARD is shown as it is
        assertEquals("plain", ContentType.ContactType.INSTANCE.formatContent("plain"));

        Intent mail = click(open("a@b.com", 1), R.id.operation);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@b.com", mail.getDataString());
        // Type 4 with product digits opens the URL built from the search_product_url string.
        Intent product = click(open("4006381333931", 4), R.id.operation);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_product_url, "4006381333931"), product.getDataString());
        Intent url = click(open("https://x.org/p", 3), R.id.operation);
        assertEquals("https://x.org/p", url.getDataString());
        ScanResultActivity text = open("Buy oat milk & bread", 0);
        // Plain text gets no main action, only search, whose q parameter carries the text with the
        // ampersand intact.
        assertEquals(View.GONE, text.findViewById(R.id.operation).getVisibility());
        assertEquals("Buy oat milk & bread", click(text, R.id.search).getData().getQueryParameter("q"));
    }

    @Test
    public void backInterstitialShowsAtMostOnceInTwoHours() {
        remoteDefaults();
        int[] shows = {0};
        int[] results = new int[2];
        // Two quick visits, each with a freshly cached ad: only the first shows it, so shows ends
        // at 1.
        for (int visit = 0; visit < 2; visit++) {
            // an interstitial is loaded for the back placement at each visit
            AdCache.put(new CachedAd<>(ScanResultAd.INSTANCE.getBackAdId(), new AdLoader<Object>("unit") {
                @Override
                public void load(Context context, Function1<? super AdLoader<Object>, Unit> onLoaded) {
                }

                @Override
                public boolean show(Activity activity, ViewGroup container) {
                    shows[0]++;
                    return true;
                }
            }, null, null, Long.MAX_VALUE, 1));
            ScanResultActivity activity = open("just words", 0);
            activity.finish();
            // Idling three seconds of looper time lets delayed work after finish run before the
            // result code is read.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            results[visit] = shadowOf(activity).getResultCode();
        }
        assertEquals(1, shows[0]);
        // The visit that showed the ad ends with RESULT_CANCELED, the one that did not with
        // RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, results[0]);
        assertEquals(Activity.RESULT_OK, results[1]);
    }

    @Test
    public void urlsOpenAtOnceOnlyForVipUsersWithTheSettingOn() throws Exception {
        // With only the setting at index 2 of prefFalseAlt turned on, a user without a purchase
        // gets no URL opened.
        AppSettings.prefFalseAlt.setValue(AppSettings.settingProperties[2], Boolean.TRUE);
        assertNull(shadowOf(open("https://x.org", 3)).getNextStartedActivity());
        try {
            // A purchase of remove_ads with state 0 turns on the immediate open; the finally block
            // empties the list again.
            BillingRepository.purchases = Collections.singletonList(new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":0}", ""));
            assertEquals("https://x.org", shadowOf(open("https://x.org", 3)).getNextStartedActivity().getDataString());
            AppSettings.prefFalseAlt.setValue(AppSettings.settingProperties[2], Boolean.FALSE);
            assertNull(shadowOf(open("https://x.org", 3)).getNextStartedActivity());
        } finally {
            BillingRepository.purchases = Collections.emptyList();
        }
    }
}
