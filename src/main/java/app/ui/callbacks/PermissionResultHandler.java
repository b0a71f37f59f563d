/*
 * Handles a map of permission name to granted flag. If every flag is true, or the map is empty,
 * onAllGranted runs. If some denied permission gets false from
 * shouldShowRequestPermissionRationale, onRationale runs when it was supplied. Without
 * onRationale, the app details settings screen is opened for result, and on return
 * PermissionCheckLambda re-checks and runs onAllGranted or the deny path. In every other case the
 * deny path runs at once: onDenied if given, else the default denial handling.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Iterator;
import java.util.Map;

import app.core.AdManager;
import app.ratedialog.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermissionResultHandler extends Lambda implements Function1 {
    public final Function0<Unit> onAllGranted;
    public final Function0<Unit> onRationale;
    public final androidx.fragment.app.FragmentActivity activity;
    public final Function0<Unit> onDenied;
    public final String[] permissions;

    public PermissionResultHandler(Function0<Unit> onAllGranted, Function0<Unit> onRationale, androidx.fragment.app.FragmentActivity activity, Function0<Unit> onDenied, String[] permissions) {
        super(1);
        this.onAllGranted = onAllGranted;
        this.onRationale = onRationale;
        this.activity = activity;
        this.onDenied = onDenied;
        this.permissions = permissions;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Map it2 = (Map) obj;
        // Created once up front, so the immediate deny path and the post-settings re-check share
        // the same fallback.
        OptionalCallbackLambda deny = new OptionalCallbackLambda(this.onDenied);
        boolean allGranted = true;
        // An empty map skips the loop and leaves allGranted true, so an empty result counts as a
        // full grant.
        if (!it2.isEmpty()) {
            Iterator iterator = it2.entrySet().iterator();
            while (iterator.hasNext()) {
                // Each value must be a Boolean, and a null value throws on unboxing. Example: for
                // {CAMERA=true, STORAGE=false} the loop stops at the false entry and allGranted
                // becomes false.
                if (!(Boolean) ((Map.Entry) iterator.next()).getValue()) {
                    allGranted = false;
                    break;
                }
            }
        }
        if (allGranted) {
            this.onAllGranted.invoke();
        } else {
            Activity activity = this.activity;
            // A denied permission that no longer asks for a rationale leads to the app settings
            // screen.
            boolean z = false;
            if (!it2.isEmpty()) {
                Iterator iterator = it2.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (!(Boolean) entry.getValue() && !activity.shouldShowRequestPermissionRationale((String) entry.getKey())) {
                        z = true;
                        break;
                    }
                }
            }
            if (z) {
                Function0<Unit> function0 = this.onRationale;
                Unit it;
                // it stays null only when no onRationale was supplied, and that case selects the
                // settings-screen path below.
                if (function0 != null) {
                    function0.invoke();
                    it = unit;
                } else {
                    it = null;
                }
                if (it == null) {
                    androidx.fragment.app.FragmentActivity settingsActivity = this.activity;
                    PermissionCheckLambda recheck = new PermissionCheckLambda(this.permissions, this.onAllGranted, deny);
                    Intent to = new Intent();
                    to.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package: URI points the settings screen at this app's own details page.
                    to.setData(Uri.parse("package:" + AdManager.getAppContext().getPackageName()));
                    CoroutineUtils.startForResult(settingsActivity, to, new ActivityResultLambda(recheck));
                }
            } else {
                deny.invoke();
            }
        }
        return unit;
    }
}
