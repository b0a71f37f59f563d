package etest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.database.AppDatabaseHolder;
import app.database.HistoryEntity;
import app.database.HistoryQueries;
import app.update.UpdateDialog;

import com.action.qrcode.gift.GiftActivity;
import com.action.qrcode.history.HistoryActivity;
import com.action.qrcode.settings.AboutActivity;
import com.action.qrcode.settings.QuickSettingsService;
import com.action.qrcode.settings.SettingsActivity;
import com.betteridea.barcode.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EJobsTest {
    private static void idle(long ms) throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(ms / 20 + 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T> T bg(java.util.concurrent.Callable<T> c) throws Exception {
        java.util.concurrent.ExecutorService ex = java.util.concurrent.Executors.newSingleThreadExecutor();
        try { return ex.submit(c).get(); } finally { ex.shutdown(); }
    }

    @Test
    public void databaseAndHistoryScreen() throws Exception {
        bg(() -> { setupDb(); return null; });
        ActivityController<HistoryActivity> c = Robolectric.buildActivity(HistoryActivity.class,
                new Intent().putExtra("position", 0)).setup();
        screen(c);
    }

    private void setupDb() throws Exception {
        for (int i = 0; i < 25; i++) HistoryQueries.INSTANCE.insertHistory(0, "scan " + i, 0);
        HistoryQueries.INSTANCE.insertHistory(1, "made", 3);
        List<HistoryEntity> page = HistoryQueries.INSTANCE.loadPage(0);
        assertEquals(20, page.size());
        assertEquals("scan 24", page.get(0).sourceContent);
        assertEquals(5, HistoryQueries.INSTANCE.loadPage(20).size());
        assertEquals(1, HistoryQueries.INSTANCE.loadPageOfType(0).size());
    }

    private void screen(ActivityController<HistoryActivity> c) throws Exception {
        HistoryActivity a = c.get();
        idle(1500);
        View root = a.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle(500);
        RecyclerView rv = a.tabController.fragments[0].getView().findViewById(R.id.recyclerview);
        System.out.println("E-TEST rows=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount());
        assertTrue(a.tabController.fragments[0].getAdapter().getData().size() >= 20);
        // scroll to the end: load more
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        root.layout(0, 0, 1080, 1920);
        idle(1500);
        root.layout(0, 0, 1080, 1920);
        idle(1000);
        System.out.println("E-TEST after load more data=" + a.tabController.fragments[0].getAdapter().getData().size());
        // long click -> selection mode; delete
        rv.scrollToPosition(0);
        root.layout(0, 0, 1080, 1920);
        idle(200);
        View first = rv.getChildAt(0);
        first.performLongClick();
        assertTrue(a.tabController.fragments[0].getAdapter().editMode);
        assertEquals(1, a.tabController.fragments[0].getAdapter().selectedItems.size());
        androidx.appcompat.widget.Toolbar tb = a.findViewById(R.id.tool_bar);
        assertTrue(tb.getMenu().getItem(0).isVisible());
        int before = a.tabController.fragments[0].getAdapter().getData().size();
        ((androidx.appcompat.view.menu.MenuItemImpl) tb.getMenu().getItem(0)).invoke();
        idle(1000);
        assertEquals(before - 1, a.tabController.fragments[0].getAdapter().getData().size());
        assertFalse(a.tabController.fragments[0].getAdapter().editMode);
        assertEquals(24, (int) bg(() -> HistoryQueries.INSTANCE.loadPage(0).size() + HistoryQueries.INSTANCE.loadPage(20).size()));
        // click opens the scan result
        root.layout(0, 0, 1080, 1920);
        idle(200);
        rv.getChildAt(0).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        System.out.println("E-TEST click started " + started);
        assertNotNull(started);
        // make tab
        a.tabController.pager.setCurrentItem(1);
        idle(1500);
        assertEquals(1, a.tabController.fragments[1].getAdapter().getData().size());
    }

    @Test
    public void settingsAboutTileUpdate() throws Exception {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox sound = s.findViewById(R.id.play_sound);
        boolean was = sound.isChecked();
        sound.performClick();
        assertEquals(!was, (Boolean) app.qrcode.util.AppSettings.prefFalse.getValue(app.qrcode.util.AppSettings.settingProperties[1]));
        s.findViewById(R.id.about).performClick();
        Intent about = shadowOf(s).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        s.findViewById(R.id.feedback).performClick();
        s.findViewById(R.id.share).performClick();
        System.out.println("E-TEST product: " + ((TextView) s.findViewById(R.id.product_list)).getText());
        AboutActivity ab = Robolectric.buildActivity(AboutActivity.class).setup().get();
        System.out.println("E-TEST about: " + ((TextView) ab.findViewById(R.id.version)).getText());

        QuickSettingsService q = Robolectric.setupService(QuickSettingsService.class);
        q.clickAction.run();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("E-TEST tile started " + main);

        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        int n = UpdateDialog.INSTANCE.getShownTimes();
        UpdateDialog.INSTANCE.show(host, false);
        assertEquals(n + 1, UpdateDialog.INSTANCE.getShownTimes());
    }

    @Test
    public void giftScreen() throws Exception {
        ActivityController<GiftActivity> c = Robolectric.buildActivity(GiftActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertTrue(c.get().backEnabled);
        assertTrue(c.get().isFinishing());
    }
}
