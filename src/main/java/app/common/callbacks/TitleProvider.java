/*
 * Exposes a single title string from whatever object implements it.
 */
package app.common.callbacks;

public interface TitleProvider {
    String getTitle();
}
