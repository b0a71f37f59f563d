/*
 * Item decoration that insets every list row by 12 dp on the left, top and right with no bottom
 * inset, so the gap between rows comes from each row's top inset.
 */
package com.action.qrcode.history;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.AppExtensionsKt;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int side = AppExtensionsKt.dpToPixelInt(12);
        outRect.set(side, side, side, 0);
    }
}
