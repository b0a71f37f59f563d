/*
 * Click handler that keeps the result activity it was built with and passes each click on as a new
 * AddLogoAction.
 */
package app.make;

import android.view.View;

import app.ratedialog.CoroutineUtils;
import com.action.qrcode.make.MakeResultActivity;
import com.action.qrcode.make.MakeResultActivity.AddLogoAction;

/**
 * Runs AddLogoAction on the result activity. Unlike the other result buttons, this one logs no
 * click event.
 */
public final class AddLogoClickListener implements View.OnClickListener {
    public final MakeResultActivity $this_run;

    public AddLogoClickListener(MakeResultActivity makeResultActivity) {
        this.$this_run = makeResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MakeResultActivity makeResultActivity = this.$this_run;
        // runAction calls action.invoke() directly, so AddLogoAction runs on the main thread
        // before onClick returns.
        CoroutineUtils.runAction(makeResultActivity, new AddLogoAction(makeResultActivity));
    }
}
