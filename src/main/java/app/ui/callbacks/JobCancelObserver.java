/*
 * Ties a coroutine Job to a lifecycle. When the observed owner reaches ON_DESTROY, the job is
 * cancelled through CoroutineUtils.cancel; every other event is ignored.
 */
package app.ui.callbacks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ratedialog.CoroutineUtils;

public final class JobCancelObserver implements LifecycleEventObserver {
    public final kotlinx.coroutines.Job job;

    public JobCancelObserver(kotlinx.coroutines.Job job) {
        this.job = job;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lVar, Lifecycle.Event aVar) {
        kotlinx.coroutines.Job rVar = this.job;
        if (aVar == Lifecycle.Event.ON_DESTROY) {
            CoroutineUtils.cancel(rVar, null, 1, null);
        }
    }
}
