/*
 * Touch listener for a VipCheckBox. It clears the pressed state on ACTION_UP, then forwards every
 * event to the box's gesture detector, whose return value decides whether the event is consumed.
 */
package app.qrcode.ui;

import android.view.MotionEvent;
import android.view.View;

import com.action.qrcode.widget.VipCheckBox;

public final class VipTouchListener implements View.OnTouchListener {
    public final VipCheckBox checkBox;

    public VipTouchListener(VipCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Clear the pressed state once the finger is lifted
        if (event.getAction() == MotionEvent.ACTION_UP) {
            checkBox.setPressed(false);
        }
        // Forwarding comes after the reset, so the detector still receives ACTION_UP.
        return checkBox.gestureDetector.onTouchEvent(event);
    }
}
