package app.ui.callbacks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ratedialog.CoroutineUtils;

public final class JobCancelObserver implements LifecycleEventObserver {
    public final j.a.r job;

    public JobCancelObserver(j.a.r job) {
        this.job = job;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lVar, Lifecycle.Event aVar) {
        j.a.r rVar = this.job;
        // Only destruction cancels the job. Stop and pause events leave it running.
        if (aVar == Lifecycle.Event.ON_DESTROY) {
            CoroutineUtils.cancel(rVar, null, 1, null);
        }
    }
}
