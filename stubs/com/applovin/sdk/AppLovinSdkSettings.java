// A stand-in for the AppLovin SDK settings: the verbose-logging flag is taken and ignored.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    /**
     * Ignored here; AppLovin turns on verbose logging.
     */
    public void setVerboseLogging(boolean verboseLogging) {
    }
}
