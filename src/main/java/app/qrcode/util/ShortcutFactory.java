/*
 * Builds launcher shortcuts that open a given activity with the operation position as an intent
 * extra. The label serves as the shortcut id and as both short and long labels. So two shortcuts
 * with the same label share an id.
 */
package app.qrcode.util;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.Build;

import app.core.AdManager;

public final class ShortcutFactory {

    private ShortcutFactory() {
    }

    /**
     * ShortcutInfo exists from API 25 (N_MR1), so callers must check the API level before calling.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static final ShortcutInfo createShortcut(Class<?> targetClass, String label, int operationPosition, int iconRes) {
        Intent intent = new Intent(AdManager.getAppContext(), targetClass);
        intent.putExtra("key_operation_position", operationPosition);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo result = new ShortcutInfo.Builder(AdManager.getAppContext(), label)
                .setShortLabel(label)
                .setLongLabel(label)
                .setIcon(Icon.createWithResource(AdManager.getAppContext(), iconRes))
                .setIntent(intent)
                .build();
        return result;
    }

}
