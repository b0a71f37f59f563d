/*
 * Runs requestPermissionsSafely for the camera on a fresh activity and answers the request with a
 * grant or a denial through onRequestPermissionsResult. It then reads the single code the callback
 * received. The rationale flag set beforehand decides which of the two denial codes comes back.
 */
package app.ui.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The result codes that every caller of requestPermissionsSafely tests: 0 granted, -2 open settings, else failure. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsSafelyTest {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * A new activity per call keeps one request's result and rationale setting away from the next.
     * The helper fails unless the callback ran exactly once.
     */
    private static int request(boolean granted, boolean showRationale) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, showRationale);
        List<Integer> codes = new ArrayList<>();
        AppExtensionsKt.requestPermissionsSafely(activity, CAMERA, code -> {
            codes.add(code);
            return Unit.INSTANCE;
        });
        // The answer reuses the request code the shadow recorded, so the result is routed to the
        // pending request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, CAMERA,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        assertEquals(1, codes.size());
        return codes.get(0);
    }

    @Test
    public void grantedDeniedForGoodAndDenied() {
        assertEquals(0, request(true, false));
        // no rationale left: only the settings screen can undo the denial
        assertEquals(-2, request(false, false));
        // A denial while a rationale can still be shown yields -1, the plain failure.
        assertEquals(-1, request(false, true));
    }
}
