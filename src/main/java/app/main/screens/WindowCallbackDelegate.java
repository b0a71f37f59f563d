/*
 * Wraps a window's callback so each event is passed on unchanged to the wrapped callback, with one
 * addition. Whenever the window gains focus, a ToolbarIdleHandler is queued on the current
 * thread's looper to refresh the toolbar's trigger item once the queue is idle. Each focus gain
 * adds a fresh handler, which removes itself after one run.
 */
package app.main.screens;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.os.Looper;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;

public final class WindowCallbackDelegate implements Window.Callback {
    /**
     * Same object as originalCallback. Most methods forward through this field and
     * onWindowFocusChanged through the other, with no difference in effect.
     */
    public final Window.Callback delegate;
    public final Window.Callback originalCallback;
    /**
     * Toolbar handed to each ToolbarIdleHandler created on focus gain.
     */
    public final Toolbar toolbar;

    public WindowCallbackDelegate(Window.Callback originalCallback2, Toolbar toolbar2) {
        this.originalCallback = originalCallback2;
        this.toolbar = toolbar2;
        this.delegate = originalCallback2;
    }

    public void onPanelClosed(int featureId, @NonNull Menu menu) {
        // A null menu throws here before reaching the wrapped callback; the same check guards the
        // other menu and item methods.
        Intrinsics.checkNotNullParameter(menu, "menu");
        this.delegate.onPanelClosed(featureId, menu);
    }

    public boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return this.delegate.onMenuItemSelected(featureId, item);
    }

    public boolean onCreatePanelMenu(int featureId, @NonNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        return this.delegate.onCreatePanelMenu(featureId, menu);
    }

    public boolean onPreparePanel(int featureId, @Nullable View view, @NonNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        return this.delegate.onPreparePanel(featureId, view, menu);
    }

    public boolean onMenuOpened(int featureId, @NonNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        return this.delegate.onMenuOpened(featureId, menu);
    }

    public void onContentChanged() {
        this.delegate.onContentChanged();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // The wrapped callback sees the focus change before the idle handler is queued, so its own
        // focus work runs first.
        this.originalCallback.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // myQueue is the calling thread's queue, which for window focus callbacks is the main
            // thread; the handler runs when that queue next has nothing to do.
            Looper.myQueue().addIdleHandler(new ToolbarIdleHandler(this.toolbar));
        }
    }

    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    public void onActionModeStarted(ActionMode mode) {
        this.delegate.onActionModeStarted(mode);
    }

    public void onActionModeFinished(ActionMode mode) {
        this.delegate.onActionModeFinished(mode);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every dispatch method returns the wrapped callback's answer, so whether an event was
        // consumed is decided there.
        return this.delegate.dispatchKeyEvent(event);
    }

    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return this.delegate.dispatchKeyShortcutEvent(event);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return this.delegate.dispatchTouchEvent(event);
    }

    public boolean dispatchTrackballEvent(MotionEvent event) {
        return this.delegate.dispatchTrackballEvent(event);
    }

    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return this.delegate.dispatchGenericMotionEvent(event);
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Nullable
    public View onCreatePanelView(int featureId) {
        return this.delegate.onCreatePanelView(featureId);
    }

    public boolean onSearchRequested(SearchEvent searchEvent) {
        return this.delegate.onSearchRequested(searchEvent);
    }

    public boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return this.delegate.onWindowStartingActionMode(callback, type);
    }

    public void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        this.delegate.onWindowAttributesChanged(attrs);
    }
}
