package app.ui.callbacks;

/**
 * Marker subtype of Runnable that adds no methods. FunctionRunnable implements it.
 */
public interface DeferredCall extends Runnable {
}
