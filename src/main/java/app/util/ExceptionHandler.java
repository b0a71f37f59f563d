/*
 * handle takes no argument, so AdManager.logError only ever receives a new IllegalStateException
 * built at the call.
 */
package app.util;

import app.core.AdManager;

/**
 * Where an exception caught by a step that may fail ends: it is never rethrown, and debug builds
 * print where it was handled.
 */
public final class ExceptionHandler {
    public static void handle() {
        AdManager.logError(new IllegalStateException("exception handled"));
    }
}
