/*
 * Shows a three-column grid of buttons, one for each content type that can be made (text, URL,
 * contact, email, phone), and hands clicks to AdapterItemClickListener. Views are found by id once
 * and then served from viewCache4 until the view is destroyed, so the repeated recycler_view
 * lookups in onViewCreated reuse one instance. MakeButtonAdapter binds each type's title and icon
 * with white pressed-state colors on a dark-gray ripple background.
 */
package app.make;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.common.callbacks.PageSelectable;
import app.qrcode.type.ContentType;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import com.betteridea.barcode.qrcode.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MakeFragment extends BaseFragment implements PageSelectable {
    public static final int DEFAULT = 0;
    /**
     * Maps view ids to views found under getView(). It must be emptied when the view hierarchy
     * goes away, or later lookups would return views from a destroyed layout.
     */
    public Map<Integer,View> viewCache4 = new LinkedHashMap();

    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public void clearViewCache() {
        this.viewCache4.clear();
    }

    /**
     * Returns the cached view for an id, or finds it under the fragment's root view and caches it.
     * It returns null without caching when there is no root yet or no view with that id, so a
     * later call tries again.
     */
    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache4;
        Integer valueOf = Integer.valueOf(i);
        View view = map.get(valueOf);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            View findViewById = view2.findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(valueOf, findViewById);
            view = findViewById;
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_make, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops the destroyed hierarchy's views so the next onCreateView gets fresh
        // lookups.
        this.viewCache4.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Runs after onCreateView, so getView() is set and the lookup can succeed; the check below
        // throws if make_layout is not found.
        ConstraintLayout constraintLayout = (ConstraintLayout) getCachedView(R.id.make_layout);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "make_layout");
        AppExtensionsKt.applyStatusBarPadding(constraintLayout);
        MakeButtonAdapter makeButtonAdapter = new MakeButtonAdapter();
        ((RecyclerView) getCachedView(R.id.recycler_view)).setAdapter(makeButtonAdapter);
        ((RecyclerView) getCachedView(R.id.recycler_view)).setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((RecyclerView) getCachedView(R.id.recycler_view)).addItemDecoration(new SpaceItemDecoration());
        // The listener gets both the adapter, to read the clicked type, and this fragment.
        makeButtonAdapter.setOnItemClickListener(new AdapterItemClickListener(makeButtonAdapter, this));
    }

    public static final class MakeButtonAdapter extends BaseQuickAdapter<ContentType, BaseViewHolder> {
        public MakeButtonAdapter() {
            // The order of this list is the order of the buttons on screen.
            super(R.layout.item_make_button, CollectionsKt.listOf(new ContentType[]{ContentType.TextType.INSTANCE, ContentType.UrlType.INSTANCE, ContentType.ContactType.INSTANCE, ContentType.EmailType.INSTANCE, ContentType.PhoneType.INSTANCE}));
        }

        @Override
        public void convert(BaseViewHolder itemHolder, ContentType contentType) {
            Intrinsics.checkNotNullParameter(itemHolder, "helper");
            Intrinsics.checkNotNullParameter(contentType, "item");
            TextView textView = (TextView) itemHolder.getView(R.id.maker);
            textView.setText(contentType.getTitleRes());
            // The label uses white at alpha 200 and opaque white as its two state colors.
            textView.setTextColor(AppExtensionsKt.createPressedColorStateList(CoroutineUtils.withAlpha(Color.WHITE, 200), Color.WHITE));
            Intrinsics.checkNotNullExpressionValue(textView, "tv");
            // The type's icon is wrapped in a ripple drawable with the same two white tones as the
            // label and passed in the second drawable position.
            AppExtensionsKt.setCompoundDrawablesSafe(textView, null, AppExtensionsKt.createPressedRippleDrawable(CoroutineUtils.withAlpha(Color.WHITE, 200), Color.WHITE, 0, AppExtensionsKt.getAppDrawable(contentType.getIconRes()), 4), null, null, 13);
            // Each cell gets a dark-gray pressed ripple as its background.
            itemHolder.itemView.setBackground(AppExtensionsKt.createPressedRippleDrawable(Color.DKGRAY, 0, 0, null, 14));
        }
    }
}
