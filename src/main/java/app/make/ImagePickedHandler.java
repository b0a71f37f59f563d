/*
 * Receives an image-pick result for MakeResultActivity and passes the picked URI to a
 * PerformAddToImage task started through CoroutineUtils.runOnMain.
 */
package app.make;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import com.action.qrcode.make.MakeResultActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class ImagePickedHandler extends Lambda implements Function2 {
    public ImagePickedHandler(MakeResultActivity makeResultActivity) {
        super(2);
         this.activity = makeResultActivity;
    }

    @Override
    public Object invoke(Object resultCode, Object result) {
        int intValue = ((Number) resultCode).intValue();
        Intent intent = (Intent) result;
        // A null Intent gives a null URI, so an OK result without an Intent takes the failure path
        // below, as a missing URI does.
        Uri data = intent != null ? intent.getData() : null;
        // Only RESULT_OK is acted on; other codes are ignored. OK without a data URI shows
        // the failure message.
        if (intValue == Activity.RESULT_OK) {
            if (data != null) {
                Objects.requireNonNull(activity);
                // The task gets the activity and the picked URI; its third argument is null.
                CoroutineUtils.runOnMain(activity, new PerformAddToImage(activity, data, null));
            } else {
                AppExtensionsKt.showOperationFailure();
            }
        }
        return Unit.INSTANCE;
    }

    public final MakeResultActivity activity;
}
