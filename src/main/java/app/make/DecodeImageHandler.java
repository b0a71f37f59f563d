/*
 * Handles the result of an image crop started for MakeResultActivity and resumes a waiting
 * coroutine with a Boolean. A result code of zero resumes with false at once. Otherwise the image
 * comes from the output file when it holds data, else from the data URI of the returned Intent. It
 * is decoded through the app content resolver and passed to MakeResultActivity.setQrImage. A
 * decoded image resumes with false. A read failure in a release build, or no source at all,
 * resumes with true, and debug builds rethrow the failure.
 */
package app.make;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

import app.core.AdManager;

import com.action.qrcode.make.MakeResultActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Sets the cropped image (the output file when it holds the crop, else the returned uri) and
 * resumes the continuation with a boolean once the crop returns.
 */
public final class DecodeImageHandler extends Lambda implements Function2 {
    public DecodeImageHandler(CancellableContinuation<? super Boolean> cancellableContinuation, MakeResultActivity makeResultActivity, File outputFile) {
        super(2);
        this.continuation = (CancellableContinuation<Boolean>) cancellableContinuation;
         this.activity = makeResultActivity;
        this.outputFile = outputFile;
    }

    @Override
    public Object invoke(Object resultCode, Object resultData) {
        int intValue = ((Number) resultCode).intValue();
        Intent intent = (Intent) resultData;
        Boolean valueOf = Boolean.FALSE;
        if (intValue == 0) {
            continuation.resumeWith(valueOf);
        } else {
            boolean result;
            // A missing file reports length 0, so a missing or empty output file counts as no
            // output and the Intent's URI is used instead.
            Uri output = outputFile != null && outputFile.length() > 0 ? Uri.fromFile(outputFile) : null;
            if (intent != null || output != null) {
                // When output is null, the check above guarantees intent is non-null, so getData()
                // is never called on a null Intent.
                Uri data = output != null ? output : intent.getData();
                if (data != null) {
                    // try-with-resources closes the stream whether decoding succeeds or throws; an
                    // unreadable URI throws from openInputStream and lands in the catch.
                    try (InputStream in = AdManager.getAppContext().getContentResolver().openInputStream(data)) {
                        MakeResultActivity.setQrImage(activity, BitmapFactory.decodeStream(in));
                    } catch (Exception e) {
                        if (AdManager.isDebug()) {
                            throw sneakyThrow(e);
                        }
                        // The null flag marks the failure; the next line turns null into true, so
                        // a swallowed error resumes with true while a decoded image keeps the
                        // untouched false.
                        valueOf = null;
                    }
                    result = valueOf != null ? valueOf : true;
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
            continuation.resumeWith(Boolean.valueOf(result));
        }
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final CancellableContinuation<Boolean> continuation;
    public final MakeResultActivity activity;
    public final File outputFile;
}
