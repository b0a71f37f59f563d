package app.make;

import android.graphics.Bitmap;

import i.e_2;
import j.a.g0;

public final class QrFlowHolder {
    /**
     * Shared mutable static slot. It stays null until something assigns it.
     */
    public static g0<e_2<String, Bitmap>> qrFlow;
    public static final QrFlowHolder INSTANCE = new QrFlowHolder();
}
