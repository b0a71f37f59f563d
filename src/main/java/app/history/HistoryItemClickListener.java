package app.history;

import android.view.View;
import android.widget.CheckBox;

import app.database.HistoryEntity;

import com.action.qrcode.history.HistoryFragment;
import com.action.qrcode.make.MakeResultActivity;
import com.action.qrcode.scan.ScanResultActivity;
import com.betteridea.barcode.qrcode.R;

import d.l.b.o;

import i.p.c.j_2;

import java.util.Collection;
import java.util.Objects;

public final class HistoryItemClickListener implements f.e.a.a.a.d_2.b {
    public final HistoryFragment fragment;

    public HistoryItemClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Outside edit mode a tap opens the entry's result screen. In edit mode it flips the row's
     * checkbox and adds the entry to selectedItems or removes it.
     */
    @Override
    public final void a(f.e.a.a.a.d_2 adapter, View v, int position) {
        HistoryFragment this$0 = this.fragment;
        HistoryFragment.Companion historyCompanion = HistoryFragment.Companion;
        j_2.e(this$0, "this$0");
        if (!this$0.getAdapter().isEditModel) {
            // 点击 item 进入详情页面
            HistoryEntity entity = (HistoryEntity) this$0.getAdapter().d(position);
            // A position with no entry makes the tap do nothing.
            if (entity != null) {
                String content = entity.sourceContent;
                j_2.b(content);
                Integer contentType = entity.contentType;
                j_2.b(contentType);
                int type = contentType;
                int tabType = ((Number) this$0.historyType.getValue()).intValue();
                // Tab 0 is scan history; any other value is treated as make history.
                if (tabType == 0) {
                    // 扫描结果
                    ScanResultActivity.Companion.launch(this$0, content, type, true);
                } else {
                    // 生成结果
                    MakeResultActivity.Companion companion = MakeResultActivity.Companion;
                    o ac = this$0.getActivity();
                    j_2.b(ac);
                    companion.launch(ac, content, type, true);
                }
            }
        } else {
            HistoryAdapter adapter2 = this$0.getAdapter();
            j_2.d(v, "v");
            Objects.requireNonNull(adapter2);
            j_2.e(v, "view");
            HistoryEntity selected = (HistoryEntity) adapter2.d(position);
            if (selected != null) {
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_view);
                boolean isCheck = checkBox.isChecked();
                checkBox.setChecked(!isCheck);
                // The state before the flip decides the change: checked before means remove,
                // unchecked before means add.
                if (isCheck) {
                    Collection collection = adapter2.selectedItems;
                    j_2.d(collection, "deleteItems");
                    collection.remove(selected);
                } else {
                    Collection collection2 = adapter2.selectedItems;
                    j_2.d(collection2, "deleteItems");
                    collection2.add(selected);
                }
            }
        }
    }
}
