/*
 * A namespace class, never instantiated, holding the callback interface for app-open ad screens.
 */
package app.common.ad.open;

/**
 * Screens that hear about app-open ads.
 */
public final class OpenAdHost {
    private OpenAdHost() {
    }

    /** An activity implementing this is told when the app-open ad over it closes. */
    public interface Callback {
        void onOpenAdClosed();
    }
}
