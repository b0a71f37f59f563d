package app.make;

import android.graphics.Bitmap;

import app.core.AdManager;
import app.ratedialog.CoroutineUtils;

import i.j_2;
import i.n.d_2;
import i.n.j.a.e_2;
import i.n.j.a.h_2;
import i.p.b.p;

/**
 * Coroutine body that renders the content as a size-by-size QR bitmap and returns the content
 * paired with that bitmap.
 */
@e_2(c = "com.action.qrcode.make.QrMaker$makeQr$1", f = "QrMaker.kt", l = {}, m = "invokeSuspend")
public final class MakeQrCoroutine extends h_2 implements p {
    public final String $content;
    public final int $size;

    public MakeQrCoroutine(String content, int size, d_2<? super MakeQrCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.$content = content;
        this.$size = size;
    }

    @Override
    public final d_2<j_2> h(Object value, d_2<?> continuation) {
        return (d_2<j_2>) (d_2) new MakeQrCoroutine(this.$content, this.$size, (d_2) continuation);
    }

    @Override
    public Object j(Object scope, Object continuation) {
        d_2 completion = (d_2) continuation;
        // Builds a fresh instance on the given continuation and runs it with Unit. The scope
        // argument is not used.
        return new MakeQrCoroutine(this.$content, this.$size, completion).l(j_2.a);
    }

    @Override
    public final Object l(Object result) {
        try {
            CoroutineUtils.throwOnFailure(result);
            String str = this.$content;
            int size = this.$size;
            Bitmap bitmap = null;
            try {
                f.g.f.y.b matrix = new f.g.f.k_2().a(str, f.g.f.a.QR_CODE, size, size, e.a.a.b.b.a);
                // Row-major buffer: module (x, y) lands at y * size + x, so with size 3 the module
                // (2, 1) is index 5.
                int[] pixels = new int[(size * size)];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        if (matrix.b(x, y)) {
                            // 0xFF000000 is opaque black in ARGB for set modules. -1 is opaque
                            // white for the rest.
                            pixels[(y * size) + x] = -16777216;
                        } else {
                            pixels[(y * size) + x] = -1;
                        }
                    }
                }
                Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                // Stride equals width because the buffer has no padding between rows.
                createBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                bitmap = createBitmap;
            } catch (Exception e) {
                // Outside debug builds an encoding failure is swallowed and the pair carries a
                // null bitmap. Debug builds rethrow.
                if (!AdManager.isDebug()) {
                } else {
                    throw e;
                }
            }
            // The input text travels with its bitmap, which is null if encoding failed.
            return new i.e_2<>(str, bitmap);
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
