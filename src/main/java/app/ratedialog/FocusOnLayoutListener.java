/*
 * One-shot global layout listener that casts its view to EditText and posts a ShowKeyboardTask to
 * it after the view has been laid out.
 */
package app.ratedialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * 布局显示后聚焦到编辑框并调键盘
 */
public final class FocusOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public FocusOnLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        EditText editText = (EditText) this.view;
        editText.post(new ShowKeyboardTask(editText));
        // Removing itself stops later layout passes from posting more keyboard requests.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
