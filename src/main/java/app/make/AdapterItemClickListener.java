package app.make;

import android.view.View;

import app.analytics.EventLogger;
import app.content.ContentType;
import app.ui.callbacks.AppExtensionsKt;

import d.l.b.o;
import f.e.a.a.a.d_2;

/**
 * Item click on the make list. Contacts first needs READ_CONTACTS; every other type runs its own
 * perform on the fragment.
 */
public final class AdapterItemClickListener implements d_2.b {
    public final MakeFragment.MakeButtonAdapter $adapter;
    public final MakeFragment this$0;

    public AdapterItemClickListener(MakeFragment.MakeButtonAdapter adapter, MakeFragment fragment) {
        this.$adapter = adapter;
        this.this$0 = fragment;
    }

    @Override // f.e.a.a.a.d_2.b
    public final void a(d_2 baseAdapter, View view, int position) {
        d_2 adapter = this.$adapter;
        MakeFragment fragment = this.this$0;
        int defaultValue = MakeFragment.DEFAULT;
        Object item = adapter.d(position);
        ContentType contentType = (ContentType) item;
        if (contentType instanceof ContentType.Contacts) {
            o activity = fragment.getActivity();
            // A detached fragment has no activity. Returning here also skips the click log below.
            if (activity == null) {
                return;
            } else {
                AppExtensionsKt.requestPermissionsSafely(activity, new String[]{"android.permission.READ_CONTACTS"}, new ContactPermissionResultCallback(activity));
            }
        } else {
            contentType.perform(fragment);
        }
        // Logged after the action, keyed by the item's name resource.
        EventLogger.logClick$default(view, EventLogger.resolveString(contentType.getNameRes()), null, 2);
    }
}
