package app.qrcode.util;

import app.ui.callbacks.Preference;

import i.p.c.m;
import i.s.i_2;

public final class AppSettings {
    private AppSettings() {
    }

    /**
     * Each entry names a getter by its JVM descriptor; "()Z" means it takes no arguments and
     * returns boolean.
     */
    public static final i_2<Object>[] settingProperties = new i_2[]{
            new m(AppSettings.class, "isVibrate", "isVibrate()Z", 1),
            new m(AppSettings.class, "isPlaySound", "isPlaySound()Z", 1),
            new m(AppSettings.class, "isAutoOpenWebsites", "isAutoOpenWebsites()Z", 1)
    };

    public static final Preference prefTrue = new Preference(true, null, 2);
    public static final Preference prefFalse = new Preference(false, null, 2);
    public static final Preference prefFalseAlt = new Preference(false, null, 2);
}
