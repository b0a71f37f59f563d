/*
 * Provides a quick settings tile labelled with the scan string. A tap runs a runnable that opens
 * the main screen. On a locked or secure device the tap goes through unlockAndRun, so the user
 * unlocks before the screen opens. Adding the tile and each start of listening both set it active,
 * relabel it and push the change with updateTile. The remaining callbacks only log.
 */
package com.action.qrcode.settings;

import android.annotation.TargetApi;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.betteridea.barcode.qrcode.R;

import app.ui.callbacks.AppExtensionsKt;
import app.update.OpenMainRunnable;

@TargetApi(24)
public final class QuickSettingsService extends TileService {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created once per service instance and reused by every tap, both directly and through
     * unlockAndRun.
     */
    public final Runnable clickAction = new OpenMainRunnable(this);

    @Override
    public void onClick() {
        AppExtensionsKt.logDebug("QuickSettingsService", "onClick()");
        // The runnable runs directly only when the device is neither locked nor secured with a
        // credential.
        if (!isLocked() && !isSecure()) {
            this.clickAction.run();
        } else {
            unlockAndRun(this.clickAction);
        }
    }

    @Override
    public void onStartListening() {
        AppExtensionsKt.logDebug("QuickSettingsService", "onStartListening()");
        Tile qsTile = getQsTile();
        // The tile can be absent when the service is not bound to a tile, so updates are skipped
        // then.
        if (qsTile != null) {
            qsTile.setState(2);
            qsTile.setLabel(getString(R.string.scan));
            qsTile.updateTile();
        }
    }

    @Override
    public void onStopListening() {
        AppExtensionsKt.logDebug("QuickSettingsService", "onStopListening()");
    }

    @Override
    public void onTileAdded() {
        AppExtensionsKt.logDebug("QuickSettingsService", "onTileAdded()");
        Tile qsTile = getQsTile();
        if (qsTile != null) {
            qsTile.setState(2);
            qsTile.setLabel(getString(R.string.scan));
            qsTile.updateTile();
        }
    }

    @Override
    public void onTileRemoved() {
        AppExtensionsKt.logDebug("QuickSettingsService", "onTileRemoved()");
    }
}
