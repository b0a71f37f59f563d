/*
 * Responds to taps on the make-screen adapter. It looks up the tapped ContentType; contact types
 * first request READ_CONTACTS through ContactPermissionResultCallback, and every other type opens
 * its own input from the fragment. Each handled tap is then logged under the type's title string.
 */
package app.make;

import android.view.View;

import app.analytics.EventLogger;
import app.qrcode.type.ContentType;
import app.ui.callbacks.AppExtensionsKt;

import androidx.fragment.app.FragmentActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class AdapterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MakeFragment.MakeButtonAdapter $adapter;
    public final MakeFragment fragment;

    public AdapterItemClickListener(MakeFragment.MakeButtonAdapter adapter, MakeFragment fragment) {
        this.$adapter = adapter;
        this.fragment = fragment;
    }

    @Override // BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        BaseQuickAdapter adapter = this.$adapter;
        int defaultValue = MakeFragment.DEFAULT;
        // The adapter item at the tapped position is cast to ContentType, so the adapter must hold
        // only ContentType items or a ClassCastException follows.
        Object item = adapter.getItem(position);
        ContentType contentType = (ContentType) item;
        if (contentType instanceof ContentType.ContactType) {
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                // A fragment with no activity returns here, before the log call, so that tap is
                // not logged at all.
                return;
            } else {
                AppExtensionsKt.requestPermissionsSafely(activity, new String[]{"android.permission.READ_CONTACTS"}, new ContactPermissionResultCallback(activity));
            }
        } else {
            contentType.launchInput(fragment);
        }
        EventLogger.logClick$default(view, EventLogger.resolveString(contentType.getTitleRes()), null, 2);
    }
}
