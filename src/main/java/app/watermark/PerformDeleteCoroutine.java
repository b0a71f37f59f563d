/*
 * Kotlin suspend lambda that shows a confirmation dialog before deleting the image at a URI. It
 * has no suspension points, so invoke and invokeSuspend each build and show the dialog in one
 * step. The confirm button hands off to DeleteUriListener, which deletes and finishes the
 * activity; the other button has no listener and only dismisses the dialog.
 */
package app.watermark;

import android.app.AlertDialog;
import android.net.Uri;

import com.action.qrcode.sticker.WatermarkActivity;
import com.betteridea.barcode.qrcode.R;

import app.ratedialog.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.action.qrcode.sticker.WatermarkActivity$performDelete$1", f = "WatermarkActivity.kt", l = {}, m = "invokeSuspend")
public final class PerformDeleteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatermarkActivity activity;
    public final Uri uri;

    public PerformDeleteCoroutine(WatermarkActivity activity, Uri uri, Continuation<? super PerformDeleteCoroutine> continuation) {
        // The 2 is the lambda's arity, matching Function2's scope and continuation arguments.
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Returns a fresh copy with the same activity and uri, so each coroutine start gets its
        // own state.
        return (Continuation<Unit>) (Continuation) new PerformDeleteCoroutine(this.activity, this.uri, (Continuation) continuation);
    }

    // Runs the body directly with the given scope and continuation
    @Override
    public Object invoke(Object obj, Object obj1) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj1;
        Unit unit = Unit.INSTANCE;
        WatermarkActivity activity = this.activity;
        Uri uri = this.uri;
        // Only touches the context; a null continuation is allowed here.
        if (continuation != null) {
            continuation.getContext();
        }
        // Passing Unit never throws, so this call only keeps the same shape as invokeSuspend.
        CoroutineUtils.throwOnFailure(unit);
        new AlertDialog.Builder(activity).setTitle(17039380)
                .setMessage(R.string.delete_confirm)
                .setPositiveButton(17039370, new DeleteUriListener(uri, activity))
                .setNegativeButton(17039360, null).show();
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws if the resumed value is a failure result, so the dialog is only shown on a normal
        // start.
        CoroutineUtils.throwOnFailure(obj);
        // Builds the same dialog as invoke, so a change to one must be copied to the other.
        new AlertDialog.Builder(this.activity).setTitle(17039380).setMessage(R.string.delete_confirm).setPositiveButton(17039370, new DeleteUriListener(this.uri, this.activity)).setNegativeButton(17039360, null).show();
        return Unit.INSTANCE;
    }
}
