package app.ui.callbacks;

/**
 * Marker subtype of Runnable that adds no methods. Both FunctionRunnable classes implement it.
 */
public interface DeferredCall extends Runnable {
}
