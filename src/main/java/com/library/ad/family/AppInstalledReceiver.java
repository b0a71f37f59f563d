/*
 * Handles a broadcast by reading the "referrer" string extra from its intent.
 */
package com.library.ad.family;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstalledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when the intent carries no such extra.
        String referrer = intent.getStringExtra("referrer");
    }
}
