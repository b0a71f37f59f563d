package app.watermark;

import android.app.AlertDialog;
import android.net.Uri;

import com.action.qrcode.sticker.WatermarkActivity;
import com.betteridea.barcode.qrcode.R;

import app.ratedialog.CoroutineUtils;

import i.j_2;
import i.n.d_2;
import i.n.j.a.e_2;
import i.n.j.a.h_2;
import i.p.b.p;

import j.a.b0;

/**
 * Coroutine body that shows the delete confirmation dialog. Its positive button runs
 * DeleteUriListener; the negative one has no listener and only closes the dialog.
 */
@e_2(c = "com.action.qrcode.sticker.WatermarkActivity$performDelete$1", f = "WatermarkActivity.kt", l = {}, m = "invokeSuspend")
public final class PerformDeleteCoroutine extends h_2 implements p {
    public final WatermarkActivity activity;
    public final Uri uri;

    public PerformDeleteCoroutine(WatermarkActivity activity, Uri uri, d_2<? super PerformDeleteCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final d_2<j_2> h(Object obj, d_2<?> continuation) {
        // Builds a new instance for the given continuation, carrying over activity and uri.
        return (d_2<j_2>) (d_2) new PerformDeleteCoroutine(this.activity, this.uri, (d_2) continuation);
    }

    // Runs the body directly with the given scope and continuation
    @Override
    public Object j(Object obj, Object obj1) {
        b0 scope = (b0) obj;
        d_2 continuation = (d_2) obj1;
        j_2 unit = j_2.a;
        WatermarkActivity activity = this.activity;
        Uri uri = this.uri;
        if (continuation != null) {
            continuation.getContext();
        }
        CoroutineUtils.throwOnFailure(unit);
        new AlertDialog.Builder(activity).setTitle(17039380)
                .setMessage(R.string.delete_confirm)
                .setPositiveButton(17039370, new DeleteUriListener(uri, activity))
                .setNegativeButton(17039360, null).show();
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        // A failed resumption result is rethrown here, before any dialog appears.
        CoroutineUtils.throwOnFailure(obj);
        // Builds the same dialog as j, so a change to one must be copied to the other.
        new AlertDialog.Builder(this.activity).setTitle(17039380).setMessage(R.string.delete_confirm).setPositiveButton(17039370, new DeleteUriListener(this.uri, this.activity)).setNegativeButton(17039360, null).show();
        return j_2.a;
    }
}
