/*
 * Zero-argument Kotlin function object that, when invoked, asks the activity's current state to
 * pick an image for that activity.
 */
package app.make;

import com.action.qrcode.make.MakeResultActivity;

import app.scan.ImagePicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PickLogoAction extends Lambda<Unit> implements Function0<Unit> {
    public PickLogoAction(MakeResultActivity makeResultActivity) {
        // Arity 0, matching Function0.
        super(0);
        // The state is read at invoke time, not here, so its value at the moment of the call is
        // what counts.
        this.activity = makeResultActivity;
    }

    /**
     * Casts the activity's current state value to ImagePicker; any other value throws
     * ClassCastException.
     */
    @Override
    public Unit invoke() {
        ((ImagePicker) activity.state.getValue())
            .pickImage(activity);
        return Unit.INSTANCE;
    }
    public final MakeResultActivity activity;
}
