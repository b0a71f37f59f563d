/*
 * Holds one static, mutable Deferred for a content-and-bitmap pair, shared through the class.
 */
package app.make;

import android.graphics.Bitmap;

import kotlin.Pair;
import kotlinx.coroutines.Deferred;

public final class QrFlowHolder {
    public static Deferred<Pair<String, Bitmap>> qrFlow;
    public static final QrFlowHolder INSTANCE = new QrFlowHolder();
}
