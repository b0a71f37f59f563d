/*
 * Zero-argument function singleton; each call builds a new MakeResultAdListener for whatever needs
 * a Function0 supplier.
 */
package app.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MakeResultAdListenerFactory extends Lambda implements Function0 {
    public static final MakeResultAdListenerFactory instance = new MakeResultAdListenerFactory();

    public MakeResultAdListenerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MakeResultAdListener();
    }
}
