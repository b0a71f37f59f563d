/*
 * Runnable, posted by FocusOnLayoutListener, that focuses its EditText and asks the input method
 * service, taken from the application context that AdManager provides, to show the soft keyboard
 * for that field.
 */
package app.ratedialog;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.core.AdManager;

/**
 * 聚焦到编辑框并弹出软键盘
 */
public final class ShowKeyboardTask implements Runnable {
    public final EditText editText;

    public ShowKeyboardTask(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        editText.requestFocus();
        Object systemService = AdManager.getAppContext().getSystemService("input_method");
        InputMethodManager manager;
        // If the service is missing or of another type, the field keeps focus but no keyboard is
        // requested.
        if (systemService instanceof InputMethodManager) {
            manager = (InputMethodManager) systemService;
        } else {
            manager = null;
        }
        if (manager != null) {
            manager.showSoftInput(editText, 0);
        }
    }
}
