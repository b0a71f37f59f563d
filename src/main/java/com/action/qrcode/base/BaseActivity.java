/*
 * Base activity that makes the status bar transparent before the parent activity's own onCreate
 * setup runs.
 */
package com.action.qrcode.base;

import android.os.Bundle;

import app.ui.callbacks.AppExtensionsKt;

public abstract class BaseActivity extends com.library.common.base.BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppExtensionsKt.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
    }
}
