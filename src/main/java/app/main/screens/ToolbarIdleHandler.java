/*
 * Runs when the message queue goes idle and decides whether the toolbar's trigger item is shown.
 * The item is hidden when remove-ads is purchased. It is also hidden when the
 * ad_scan_result_trigger remote config value parses to a null or empty collection. Otherwise it is
 * shown.
 */
package app.main.screens;

import android.os.MessageQueue;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.ads2.manager.AdManager;
import app.config.defaults.RemoteConfigDefaults;

import billing.ui.BillingRepository;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.betteridea.barcode.qrcode.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class ToolbarIdleHandler implements MessageQueue.IdleHandler {
    public final Toolbar toolbar;

    public ToolbarIdleHandler(Toolbar toolbar2) {
        this.toolbar = toolbar2;
    }

    @Override
    public final boolean queueIdle() {
        Toolbar $this$apply = this.toolbar;
        boolean purchased = BillingRepository.instance.isRemoveAdsPurchased();
        boolean show = true;
        if (!purchased) {
            AdManager adManager = AdManager.INSTANCE;
            RemoteConfigDefaults remoteConfigDefaults = RemoteConfigDefaults.instance;
            String config = FirebaseRemoteConfig.getInstance().getString("ad_scan_result_trigger");
            Intrinsics.checkNotNullExpressionValue(config, "getInstance().getString(\"ad_scan_result_trigger\")");
            Intrinsics.checkNotNullParameter(config, "jsonConfig");
            Collection collection = adManager.parseConfig(config);
            if (collection == null || collection.isEmpty()) {
                show = false;
            }
        } else {
            show = false;
        }
        // findItem returns null when the menu holds no trigger item, and the visibility is then
        // left unchanged.
        MenuItem it = $this$apply.getMenu().findItem(R.id.trigger);
        if (it != null) {
            it.setVisible(show);
        }
        // Returning false removes this handler from the queue after one run;
        // WindowCallbackDelegate adds a new one each time focus returns.
        return false;
    }
}
