/*
 * Zero-argument function singleton; each call returns a new AdClickTracker wherever a Function0
 * supplier is expected.
 */
package app.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdClickTrackerFactory extends Lambda implements Function0 {
    public static final AdClickTrackerFactory instance = new AdClickTrackerFactory();

    public AdClickTrackerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AdClickTracker();
    }
}
