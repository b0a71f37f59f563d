// A stand-in for an unknown ad SDK's entry point called with the launcher activity: does nothing.
package com.android.facebook;

import android.content.Context;

public final class ads {
    private ads() {
    }

    public static void get(Context context) {
    }
}
