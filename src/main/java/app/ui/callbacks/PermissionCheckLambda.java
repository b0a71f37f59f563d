/*
 * Re-checks a fixed set of permissions each time it is invoked and runs exactly one of two
 * callbacks. onGranted runs when AppExtensionsKt.allPermissionsGranted reports that all are held;
 * onDenied runs otherwise. PermissionResultHandler builds one of these to re-check once the
 * settings screen returns.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionCheckLambda extends Lambda implements Function0 {
    public final String[] permissions;
    public final Function0<Unit> onGranted;
    public final Function0<Unit> onDenied;

    public PermissionCheckLambda(String[] permissions, Function0<Unit> onGranted, Function0<Unit> onDenied) {
        super(0);
        this.permissions = permissions;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    @Override
    public final Object invoke() {
        if (AppExtensionsKt.allPermissionsGranted(this.permissions)) {
            this.onGranted.invoke();
        } else {
            this.onDenied.invoke();
        }
        return Unit.INSTANCE;
    }
}
