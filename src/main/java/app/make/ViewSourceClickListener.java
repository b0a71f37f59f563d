/*
 * Click handler built with a result activity, a mode and a content; every click turns those
 * captured values into a new ViewSourceAction.
 */
package app.make;

import android.view.View;

import app.ratedialog.CoroutineUtils;
import com.action.qrcode.make.MakeResultActivity;
import com.action.qrcode.make.MakeResultActivity.ViewSourceAction;

/**
 * Builds a ViewSourceAction for this content and mode. It starts the action as a coroutine through
 * ActionCoroutine, not through runAction like the other result buttons.
 */
public final class ViewSourceClickListener implements View.OnClickListener {
    public final MakeResultActivity makeResultActivity;
    public final int $mode;
    public final String $content;

    public ViewSourceClickListener(MakeResultActivity makeResultActivity, int mode, String content) {
        this.makeResultActivity = makeResultActivity;
        this.$mode = mode;
        this.$content = content;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.$mode;
        String content = this.$content;
        ViewSourceAction action = new ViewSourceAction(makeResultActivity, mode, content);
        // launch runs the action in the activity's lifecycleScope, so it executes on the main
        // thread and is cancelled once the activity is destroyed.
        CoroutineUtils.launch(makeResultActivity, new ActionCoroutine(action, null));
    }
}
