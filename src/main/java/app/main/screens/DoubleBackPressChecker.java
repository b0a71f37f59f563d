package app.main.screens;

import com.action.qrcode.main.MainActivity;

public final class DoubleBackPressChecker implements d.g.h.d_2 {
    public final long startTime;

    public DoubleBackPressChecker(long startTime2) {
        this.startTime = startTime2;
    }

    /**
     * True while under 2000 ms have passed since startTime.
     */
    @Override
    public final boolean a() {
        long start = this.startTime;
        int splashState = MainActivity.splashState;
        return System.currentTimeMillis() - start < 2000;
    }
}
