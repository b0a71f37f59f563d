/*
 * startTime must come from System.currentTimeMillis, since it is compared against that clock.
 */
package app.main.screens;

import androidx.core.splashscreen.SplashScreen;

import com.action.qrcode.main.MainActivity;

public final class SplashKeepCondition implements SplashScreen.KeepOnScreenCondition {
    public final long startTime;

    public SplashKeepCondition(long startTime) {
        this.startTime = startTime;
    }

    /**
     * True while under 2000 ms have passed since startTime.
     */
    @Override
    public final boolean shouldKeepOnScreen() {
        long start = this.startTime;
        int splashState = MainActivity.splashState;
        // Example: with a start of 1000, at 2999 the difference of 1999 keeps the splash, and at
        // 3000 it is released.
        return System.currentTimeMillis() - start < 2000;
    }
}
