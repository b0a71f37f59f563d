/*
 * Runnable that opens MainActivity from a quick settings tile service, clearing any existing task,
 * and collapses the panel through startActivityAndCollapse.
 */
package app.update;

import android.content.Intent;

import com.action.qrcode.main.MainActivity;
import com.action.qrcode.settings.QuickSettingsService;

import kotlin.jvm.internal.Intrinsics;

public final class OpenMainRunnable implements Runnable {
    public final QuickSettingsService service;

    public OpenMainRunnable(QuickSettingsService quickSettingsService) {
        this.service = quickSettingsService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        QuickSettingsService quickSettingsService = this.service;
        int tileState = QuickSettingsService.DEFAULT_VALUE;
        // Throws at once if the runnable was built with a null service, before any Intent is made.
        Intrinsics.checkNotNullParameter(quickSettingsService, "this$0");
        Intent intent = new Intent(quickSettingsService, MainActivity.class);
        // NEW_TASK is needed because a Service has no task of its own; CLEAR_TASK drops any
        // activities already in that task so MainActivity starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        quickSettingsService.startActivityAndCollapse(intent);
    }
}
