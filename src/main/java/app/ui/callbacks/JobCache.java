/*
 * Static holder for a map from string keys to coroutine scopes, shared by all callers.
 */
package app.ui.callbacks;

import kotlinx.coroutines.CoroutineScope;

public final class JobCache {
    public static androidx.collection.SimpleArrayMap<String, CoroutineScope> cache;
    public static final JobCache instance = new JobCache();
}
