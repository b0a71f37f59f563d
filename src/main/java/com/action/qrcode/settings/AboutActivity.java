/*
 * Shows the about screen: it inflates the layout, pads the toolbar below the status bar, and fills
 * the version label with the launcher icon and the text "<app name> v<version name>". The version
 * name is read from the package manager for this app's own package. Views are fetched through an
 * id-keyed cache, so repeated lookups of the same id return the same instance. Any throwable
 * raised in onCreate is passed through sneakyThrow, so the checked package lookup exception
 * escapes unwrapped.
 */
package com.action.qrcode.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.action.qrcode.widget.MyToolbar;
import com.betteridea.barcode.qrcode.R;

import app.ui.callbacks.AppExtensionsKt;
import app.ratedialog.CoroutineUtils;
import app.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AboutActivity extends BaseActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Returns the cached view when present, otherwise asks the delegate. Only non-null results are
     * stored, so an id missing from the layout is searched again on every call.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View found = getDelegate().findViewById(id);
            if (found != null) {
                map.put(Integer.valueOf(id), found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_about);
            MyToolbar myToolbar = (MyToolbar) findCachedViewById(R.id.tool_bar);
            AppExtensionsKt.applyStatusBarPadding(myToolbar);
            ((MyToolbar) findCachedViewById(R.id.tool_bar)).setTitle(R.string.about);
            TextView textView = (TextView) findCachedViewById(R.id.version);
            // Only the second compound slot, the top one, gets the launcher icon, so it sits above
            // the version text.
            AppExtensionsKt.setCompoundDrawablesSafe$default(textView, null, CoroutineUtils.getAppDrawable(R.mipmap.ic_launcher), null, null, 13);
            ((TextView) findCachedViewById(R.id.version)).setText(getString(R.string.app_name) + " v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, including the checked NameNotFoundException
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
