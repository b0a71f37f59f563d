package app.ui.callbacks;

import j.a.b0;

public final class JobCache {
    /**
     * Static and shared by every caller. It stays null until assigned.
     */
    public static d.e.h_2<String, b0> cache;
    public static final JobCache instance = new JobCache();
}
