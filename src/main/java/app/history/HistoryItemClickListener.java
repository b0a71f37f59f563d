/*
 * Routes taps and long presses on history rows. Outside edit mode, a tap opens the result screen
 * for the entry, picking the scan or the make screen by the fragment's history type. In edit mode,
 * a tap flips the row's check box and adds or removes the entry in the adapter's selected set.
 * Long presses reuse the tap path once edit mode is on.
 */
package app.history;

import android.view.View;
import android.widget.CheckBox;

import app.database.HistoryEntity;

import com.action.qrcode.history.HistoryFragment;
import com.action.qrcode.make.MakeResultActivity;
import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Objects;

public final class HistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    public final HistoryFragment fragment;

    public HistoryItemClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (!fragment.getAdapter().editMode) {
            // 点击 item 进入详情页面
            HistoryEntity entity = (HistoryEntity) fragment.getAdapter().getItem(position);
            if (entity != null) {
                String content = entity.sourceContent;
                // Content and type must be set on an entry; a null here throws instead of opening
                // a screen with nothing to show.
                Intrinsics.checkNotNull(content);
                Integer contentType = entity.contentType;
                Intrinsics.checkNotNull(contentType);
                int type = contentType;
                int tabType = ((Number) fragment.historyType.getValue()).intValue();
                // Type 0 opens the scan result screen from the fragment. Any other value opens the
                // make result screen, which is launched from the hosting activity.
                if (tabType == 0) {
                    // 扫描结果
                    ScanResultActivity.Companion.launch(fragment, content, type, true);
                } else {
                    // 生成结果
                    MakeResultActivity.Companion companion = MakeResultActivity.Companion;
                    FragmentActivity ac = fragment.getActivity();
                    // Throws if the fragment is no longer attached to an activity, since
                    // getActivity then returns null.
                    Intrinsics.checkNotNull(ac);
                    companion.launch(ac, content, type, true);
                }
            }
        } else {
            HistoryAdapter adapter2 = fragment.getAdapter();
            Intrinsics.checkNotNullExpressionValue(v, "v");
            Objects.requireNonNull(adapter2);
            Intrinsics.checkNotNullParameter(v, "view");
            HistoryEntity selected = (HistoryEntity) adapter2.getItem(position);
            if (selected != null) {
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_view);
                // The state before the flip decides the set update. A row that was checked is
                // being unselected, so its entry leaves the set; an unchecked row's entry joins
                // it.
                boolean isCheck = checkBox.isChecked();
                checkBox.setChecked(!isCheck);
                if (isCheck) {
                    Collection collection = adapter2.selectedItems;
                    Intrinsics.checkNotNullExpressionValue(collection, "deleteItems");
                    collection.remove(selected);
                } else {
                    Collection collection2 = adapter2.selectedItems;
                    Intrinsics.checkNotNullExpressionValue(collection2, "deleteItems");
                    collection2.add(selected);
                }
            }
        }
    }

    /**
     * A long press outside edit mode starts selecting, with the pressed entry selected.
     */
    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View v, int position) {
        if (fragment.getAdapter().editMode) {
            return false;
        }
        fragment.enterSelectionMode();
        // Edit mode is checked again because enterSelectionMode may not have switched it on; the
        // tap is replayed only when it did.
        if (fragment.getAdapter().editMode) {
            onItemClick(adapter, v, position);
        }
        // Returning true consumes the long press even when selection mode did not start.
        return true;
    }
}
