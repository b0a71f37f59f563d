/*
 * Lifecycle listener that waits for one specific activity to stop while the screen is interactive.
 * It then unregisters itself and runs the stored action with that activity. Stops of other
 * activities are ignored. A stop that happens while the device is not interactive leaves the
 * listener registered, so it waits for a later stop.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.os.PowerManager;

import app.core.AdManager;
import app.common.lifecycle.ActivityLifecycleAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InteractiveActivityCallback extends ActivityLifecycleAdapter {
    public final Activity activity;
    public final Function1<Activity, Unit> whatToDo;

    public InteractiveActivityCallback(Activity activity, Function1<? super Activity, Unit> lVar) {
        super();
        this.activity = activity;
        this.whatToDo = (Function1<Activity, Unit>) lVar;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        PowerManager powerManager;
        if (Intrinsics.areEqual(this.activity, activity)) {
            Object systemService = AdManager.getAppContext().getSystemService("power");
            if (!(systemService instanceof PowerManager)) {
                powerManager = null;
            } else {
                powerManager = (PowerManager) systemService;
            }
            // A missing PowerManager counts as interactive, so the action still runs.
            if (powerManager == null ? true : powerManager.isInteractive()) {
                // Unregistering before invoking means a later stop cannot run the action a second
                // time.
                this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                this.whatToDo.invoke(this.activity);
            }
        }
    }
}
