/*
 * Dispatches clicks on the main screen's toolbar menu. The history item opens the history screen
 * with the main pager's current page index as the position extra. The settings item opens
 * settings, and the trigger item opens the gift screen. Each launch is wrapped so a failed start
 * goes to the shared exception handler, and the click is then tracked.
 */
package app.main.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsLogger;
import app.analytics.EventLogger;
import app.util.ExceptionHandler;

import com.action.qrcode.gift.GiftActivity;
import com.action.qrcode.history.HistoryActivity;
import com.action.qrcode.main.MainActivity;
import com.action.qrcode.settings.SettingsActivity;
import com.betteridea.barcode.qrcode.R;

import kotlin.jvm.internal.Intrinsics;

public final class MainToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final MainActivity host;

    public MainToolbarMenuListener(MainActivity host2) {
        this.host = host2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        Intrinsics.checkNotNullParameter(this.host, "$host");
        int itemId = it.getItemId();
        if (itemId != R.id.history) {
            if (itemId == R.id.settings) {
                Intent intent = new Intent(this.host, SettingsActivity.class);
                MainActivity mainActivity = this.host;
                try {
                    mainActivity.startActivity(intent, (Bundle) null);
                } catch (Exception unused) {
                    ExceptionHandler.handle();
                }
                Intrinsics.checkNotNullExpressionValue(it, "it");
                EventLogger.track(it, EventLogger.resolveString(R.string.settings), (Bundle) null, 2);
            } else if (itemId == R.id.trigger) {
                Intent intent2 = new Intent(this.host, GiftActivity.class);
                MainActivity mainActivity2 = this.host;
                try {
                    mainActivity2.startActivity(intent2, (Bundle) null);
                } catch (Exception unused2) {
                    ExceptionHandler.handle();
                }
                // Tracked as a fixed named event instead of through the menu item's title.
                EventLogger.track(AnalyticsLogger.instance, "Main_Trigger", (Bundle) null, 2);
            }
        } else {
            // The pager's current item, such as 1 when its second page shows, is sent as the
            // position extra.
            int pageIndex = ((ViewPager) this.host.findCachedView(R.id.view_pager)).getCurrentItem();
            MainActivity host2 = this.host;
            Intrinsics.checkNotNullParameter(host2, "host");
            Bundle args = new Bundle();
            args.putInt("position", pageIndex);
            Intent intent3 = new Intent(host2, HistoryActivity.class);
            intent3.putExtras(args);
            MainActivity mainActivity3 = this.host;
            try {
                mainActivity3.startActivity(intent3, (Bundle) null);
            } catch (Exception unused3) {
                ExceptionHandler.handle();
            }
            Intrinsics.checkNotNullExpressionValue(it, "it");
            EventLogger.track(it, EventLogger.resolveString(R.string.history), (Bundle) null, 2);
        }
        // Returning true consumes every menu click, including ids not matched above.
        return true;
    }
}
