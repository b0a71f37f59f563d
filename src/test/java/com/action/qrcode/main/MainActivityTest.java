/*
 * Builds MainActivity under Robolectric from a launcher or shortcut intent and checks what the
 * start sets up. That covers the camera permission guide or the two tabs, the toolbar menu,
 * purchase-dependent items, and the ad blacklist check on resume. Tests that change static state
 * (billing lists, AdBlacklist.config, EventLogger.lastEventName) restore it in finally blocks,
 * because that state outlives a single test.
 */
package com.action.qrcode.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.action.qrcode.MyApp;
import com.betteridea.barcode.qrcode.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.ads.config.AdBlacklist;
import billing.ui.BillingRepository;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import app.analytics.EventLogger;
import app.scan.ScanFragment;
import app.make.MakeFragment;
import com.library.billing.BillingActivity;
import testkit.TestKit;

/** The start job: MyApp, then MainActivity from the launcher or a shortcut. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup runs create, start and resume and makes the window visible. Idling the main looper
     * then runs work the start posted, so the checks see its results.
     */
    private static MainActivity start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * An ACTION_MAIN intent without a tab extra, as the launcher sends, which opens on tab 0.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).setClass(app(), MainActivity.class);
    }

    @Test
    public void startWithCameraShowsToolbarMenuAndTabs() throws Exception {
        assertTrue(app() instanceof MyApp);
        // With CAMERA granted, the permission guide is skipped and the tabs are set up at once.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = start(launcher());

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("permission"));
        Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu();
        assertNotNull(menu.findItem(R.id.history));
        assertNotNull(menu.findItem(R.id.settings));
        assertNotNull(menu.findItem(R.id.trigger));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // instantiateItem returns the fragment at each position: 0 is Scan and 1 is Make.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof ScanFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof MakeFragment);
        assertEquals(R.id.scan, ((RadioGroup) activity.findViewById(R.id.tab_bar)).getCheckedRadioButtonId());

        menu.performIdentifierAction(R.id.history, 0);
        assertEquals("com.action.qrcode.history.HistoryActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Saves a 1080×1920 render of the screen for viewing; nothing is asserted on it.
        writePng(activity, new File("target/main-screen.png"));
    }

    @Test
    public void triggerItemShowsOnlyForUsersWithoutPurchase() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        Menu menu = ((Toolbar) start(launcher()).findViewById(R.id.tool_bar)).getMenu();
        // With no purchase recorded, the trigger item shows.
        assertTrue(menu.findItem(R.id.trigger).isVisible());
        try {
            // a purchase completed on the billing screen takes the item away
            TestKit.buy(new Intent(app(), BillingActivity.class), new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":0}", ""));
            TestKit.waitFor(() -> !menu.findItem(R.id.trigger).isVisible());
            // a start where the purchases query (the store holds the purchase) answers after the layout
            BillingRepository.purchases = Collections.emptyList();
            Menu later = ((Toolbar) start(launcher()).findViewById(R.id.tool_bar)).getMenu();
            TestKit.waitFor(() -> !later.findItem(R.id.trigger).isVisible());
        } finally {
            // Both lists are static and would otherwise carry the purchase into other tests.
            BillingClient.testPurchases.clear();
            BillingRepository.purchases = Collections.emptyList();
        }
    }

    @Test
    public void shortcutPicksTheMakeTab() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // key_operation_position 1 selects the Make tab and checks its radio button, the same
        // extra the Make launcher shortcut carries.
        Intent shortcut = new Intent(Intent.ACTION_VIEW).setClass(app(), MainActivity.class)
                .putExtra("key_operation_position", 1);
        MainActivity activity = start(shortcut);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(R.id.make_qr, ((RadioGroup) activity.findViewById(R.id.tab_bar)).getCheckedRadioButtonId());
    }

    @Test
    public void afterARecreateTheShownScanTabFollowsTheSelection() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        ShadowLooper.idleMainLooper();
        // recreate destroys the activity and builds a new one from saved state, so the fragments
        // come back restored rather than new.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        ((ViewPager) controller.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // Takes the ScanFragment the fragment manager holds after the recreate. Moving the pager
        // to Make must set manualControl on that instance.
        ScanFragment shown = (ScanFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScanFragment).findFirst().get();
        assertTrue(shown.scanner.manualControl);
    }

    @Test
    public void withoutCameraTheGuideShowsAndAGrantRemovesIt() {
        // Without CAMERA, the guide fragment tagged permission is shown, and the pager has no
        // adapter until access is granted.
        MainActivity activity = start(launcher());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("permission"));
        assertNull(((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter());

        // The grant is made before the click, so the request returns granted; the one-second idle
        // lets the result and the tab setup run.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.request_permission).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("permission"));
        assertFalse(activity.isFinishing());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void closeOrBackOnTheGuideFinishes() {
        // Both the guide's close button and back finish the activity outright.
        MainActivity closed = start(launcher());
        closed.findViewById(R.id.btn_close).performClick();
        assertTrue(closed.isFinishing());

        MainActivity backed = start(launcher());
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
    }

    @Test
    public void blacklistFinishesOnResumeOnlyWhenItsActionIsOne() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // config is the live static JSONObject that the blacklist check reads, so the test edits
        // it in place and first saves its text to restore afterwards.
        JSONObject config = AdBlacklist.config;
        String saved = config.toString();
        try {
            // action 2 (the default) never finishes, whatever the clicks
            config.put("action", 2).put("clicks", 0);
            assertFalse(start(launcher()).isFinishing());
            // action 1: today's clicks reached the limit
            config.put("action", 1).put("clicks", 0);
            assertTrue(start(launcher()).isFinishing());
            // action 1: below the limit, but this app instance is listed
            config.put("clicks", 1000).put("ids", "x,blocked-id,y");
            // lastEventName serves as this instance's id in the check; blocked-id is one of the
            // comma-separated ids, and other-id is not.
            EventLogger.lastEventName = "blocked-id";
            assertTrue(start(launcher()).isFinishing());
            EventLogger.lastEventName = "other-id";
            assertFalse(start(launcher()).isFinishing());
        } finally {
            EventLogger.lastEventName = null;
            // Restores only the three keys the test touched. opt gives null for a key that was
            // absent, and put with null removes that key again.
            JSONObject original = new JSONObject(saved);
            for (String key : new String[]{"action", "clicks", "ids"}) {
                config.put(key, original.opt(key));
            }
        }
    }

    /**
     * Lays the decor view out at exactly 1080×1920, draws it into an ARGB bitmap and writes it as
     * PNG. The quality argument has no effect on lossless PNG, and the stream closes even if
     * compress throws.
     */
    private static void writePng(MainActivity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates the target directory when it is missing, or the stream could not be opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
