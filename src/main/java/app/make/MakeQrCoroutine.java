/*
 * Encodes text into a square QR bitmap in a coroutine and returns a Pair of that text and the
 * bitmap. ZXing produces a BitMatrix of size by size, which is copied into a row-major pixel
 * array, black for set modules and white otherwise. An encoding or bitmap error leaves the bitmap
 * null outside debug builds.
 */
package app.make;

import android.graphics.Bitmap;

import android.graphics.Color;
import app.core.AdManager;
import app.ratedialog.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.action.qrcode.make.QrMaker$makeQr$1", f = "QrMaker.kt", l = {}, m = "invokeSuspend")
public final class MakeQrCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $content;
    public final int $size;

    public MakeQrCoroutine(String content, int size, Continuation<? super MakeQrCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$content = content;
        this.$size = size;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // create builds a fresh instance with the same content and size, bound to the new
        // continuation.
        return (Continuation<Unit>) (Continuation) new MakeQrCoroutine(this.$content, this.$size, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        // Each invoke builds a new instance and runs invokeSuspend immediately with Unit, so every
        // call encodes again.
        return new MakeQrCoroutine(this.$content, this.$size, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // The resume result is passed to CoroutineUtils.throwOnFailure before any encoding
            // starts.
            CoroutineUtils.throwOnFailure(result);
            String str = this.$content;
            int size = this.$size;
            Bitmap bitmap = null;
            try {
                com.google.zxing.common.BitMatrix matrix = new com.google.zxing.MultiFormatWriter().encode(str, com.google.zxing.BarcodeFormat.QR_CODE, size, size, cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.HINTS);
                // The array holds one int per pixel in row-major order: with size 4, the module at
                // x=1, y=2 lands at index 2*4+1 = 9.
                int[] pixels = new int[(size * size)];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        if (matrix.get(x, y)) {
                            pixels[(y * size) + x] = Color.BLACK;
                        } else {
                            pixels[(y * size) + x] = Color.WHITE;
                        }
                    }
                }
                Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                // A stride of size matches the row-major layout, so each row of the array becomes
                // one row of the bitmap.
                createBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                bitmap = createBitmap;
            } catch (Exception e) {
                // Outside debug builds the exception is swallowed and bitmap stays null, so
                // callers get the content paired with a null bitmap.
                if (!AdManager.isDebug()) {
                } else {
                    throw e;
                }
            }
            return new kotlin.Pair<>(str, bitmap);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them, as the compiled Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
