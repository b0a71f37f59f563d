/*
 * Three notifications across one ad's showing, each carrying the ad's unit id.
 */
package lib.ads.listener;

/**
 * Events of one shown ad; key is the ad's unit id.
 */
public interface AdListener {
    void onAdShow(String key);

    void onAdClose(String key);

    void onAdClick(String key);
}
