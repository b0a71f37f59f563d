/*
 * Gives every RecyclerView item a 1 dp inset on all four sides, converted to whole pixels.
 */
package app.make;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.AppExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Each neighbour adds its own 1 dp, so adjacent items end up 2 dp apart while the outer
        // edges get 1 dp.
        int dpToPixelInt = AppExtensionsKt.dpToPixelInt(1);
        rect.set(dpToPixelInt, dpToPixelInt, dpToPixelInt, dpToPixelInt);
    }
}
