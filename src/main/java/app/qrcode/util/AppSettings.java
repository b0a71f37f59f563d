/*
 * Static holder of three boolean property references for vibration, sound and auto-opening
 * websites. It also holds three Preference instances, built with true, false and false as their
 * first argument.
 */
package app.qrcode.util;

import app.ui.callbacks.Preference;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class AppSettings {
    /**
     * Private constructor, so the class is only used through its static fields.
     */
    private AppSettings() {
    }

    /**
     * Index 0 is isVibrate, 1 is isPlaySound and 2 is isAutoOpenWebsites. The Z in each signature
     * marks a boolean getter.
     */
    public static final KProperty<Object>[] settingProperties = new KProperty[]{
            new MutablePropertyReference1Impl(AppSettings.class, "isVibrate", "isVibrate()Z", 1),
            new MutablePropertyReference1Impl(AppSettings.class, "isPlaySound", "isPlaySound()Z", 1),
            new MutablePropertyReference1Impl(AppSettings.class, "isAutoOpenWebsites", "isAutoOpenWebsites()Z", 1)
    };

    public static final Preference prefTrue = new Preference(true, null, 2);
    public static final Preference prefFalse = new Preference(false, null, 2);
    public static final Preference prefFalseAlt = new Preference(false, null, 2);
}
