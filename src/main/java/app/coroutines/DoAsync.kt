package app.coroutines

import androidx.lifecycle.LifecycleOwner
import app.ratedialog.launchCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Runs [block] off the main thread (on [context]), within the owner's lifecycle.
 */
fun LifecycleOwner.doAsync(context: CoroutineContext = Dispatchers.IO, block: suspend CoroutineScope.() -> Unit): Job =
    launchCoroutine { withContext(context, block) }
