/*
 * Completion listener that copies a task's string result into the static
 * EventLogger.lastEventName. A failed task leaves the stored value unchanged, and the one shared
 * instance keeps no state of its own.
 */
package app.analytics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseTokenListener implements OnCompleteListener<String> {
    public static final FirebaseTokenListener instance = new FirebaseTokenListener();

    @Override
    public final void onComplete(Task<String> task) {
        AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
        Intrinsics.checkNotNullParameter(task, "it");
        if (task.isSuccessful()) {
            EventLogger.lastEventName = task.getResult();
        }
    }
}
