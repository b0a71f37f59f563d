/*
 * Abstract activity base that makes the status bar transparent on every screen built on it.
 */
package app.base;

import android.os.Bundle;

import app.ui.callbacks.AppExtensionsKt;

import java.util.LinkedHashMap;

public abstract class BaseActivity extends com.library.common.base.BaseActivity {
    public BaseActivity() {
        new LinkedHashMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before the library base class's onCreate runs.
        AppExtensionsKt.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
    }
}
