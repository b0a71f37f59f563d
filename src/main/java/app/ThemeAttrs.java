/*
 * Holds a fixed array of four integers, built once when the class loads.
 */
package app;

public final class ThemeAttrs {
    public static final int[] attrs;

    static {
        attrs = new int[]{2130968689, 2130968692, 2130968695, 2130969113};
    }
}
