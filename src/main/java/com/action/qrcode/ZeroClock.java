/*
 * Rate policy that keeps DefaultRatePolicy's behaviour but reports a minimum delay of zero.
 */
package com.action.qrcode;

import app.ratedialog.DefaultRatePolicy;

public final class ZeroClock extends DefaultRatePolicy {
    public ZeroClock() {
    }

    @Override
    public long getMinDelay() {
        return 0L;
    }
}
