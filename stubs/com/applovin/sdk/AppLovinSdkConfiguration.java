// A stand-in for the AppLovin SDK configuration handed to the init listener; carries nothing.
package com.applovin.sdk;

/**
 * Carries nothing; AppLovin's configuration reports values such as the country code.
 */
public final class AppLovinSdkConfiguration {
}
