package app.main.screens;

import androidx.core.splashscreen.SplashScreen;

import com.action.qrcode.main.MainActivity;

public final class DoubleBackPressChecker implements SplashScreen.KeepOnScreenCondition {
    public final long startTime;

    public DoubleBackPressChecker(long startTime2) {
        this.startTime = startTime2;
    }

    /**
     * True while under 2000 ms have passed since startTime.
     */
    @Override
    public final boolean shouldKeepOnScreen() {
        long start = this.startTime;
        int splashState = MainActivity.splashState;
        return System.currentTimeMillis() - start < 2000;
    }
}
