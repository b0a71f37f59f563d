/*
 * Builds a vertical, padded panel that inflates a list layout and fills its RecyclerView with the
 * FamilyAd entries from getNotInstalledList, through a FamilyAdAdapter. When that list is empty,
 * the constructor logs and returns early, so the panel gets no background and the RecyclerView
 * gets no layout manager or adapter. Otherwise it draws a rounded background, turns off change
 * animations and binds the adapter once.
 */
package com.library.ad.exit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.ad.R;
import com.library.ad.adapter.FamilyAdAdapter;
import com.library.ad.family.FamilyAd;
import com.library.util.CommonUtils;

import java.util.List;

public final class FamilyAdLayout extends LinearLayout {
    public final int backgroundColor = 0xffeeeeee;

    // When bit 2 of mask is set, attrs was left out and null is used instead
    public FamilyAdLayout(Context context, AttributeSet attrs, int mask) {
        super(context, (mask & 2) != 0 ? null : attrs);
        setOrientation(VERTICAL);
        // Two dp of padding on every side, converted to pixels.
        int pad = CommonUtils.dp2px(2);
        setPadding(pad, pad, pad, pad);
        inflate(context, R.layout.layout_family_list, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        List<FamilyAd> list = FamilyAd.Companion.getNotInstalledList();
        if (list.isEmpty()) {
            CommonUtils.log("AdFamilyList", new Object[]{"已安装全部FamilyAd"});
            return;
        }
        setBackground(CommonUtils.createRoundRectDrawable(backgroundColor, 4f));
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Only a SimpleItemAnimator offers the change-animation switch, so other animators are
        // left unchanged.
        SimpleItemAnimator simpleItemAnimator = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null;
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        BaseQuickAdapter adapter = new FamilyAdAdapter(this, list, R.layout.item_family_ad, list);
        // An adapter may be bound to a list only once
        if (adapter.mRecyclerView != null) {
            throw new RuntimeException("Don't bind twice");
        }
        // The adapter stores the RecyclerView first, then attaches itself through that stored
        // reference.
        adapter.setRecyclerView(recyclerView);
        adapter.mRecyclerView.setAdapter(adapter);
    }

    /**
     * Static accessor that takes the layout as an argument and returns its fixed background
     * colour.
     */
    public static final int getBackgroundColor(FamilyAdLayout layout) {
        return layout.backgroundColor;
    }
}
