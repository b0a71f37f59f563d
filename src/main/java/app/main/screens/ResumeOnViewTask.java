/*
 * Delayed task, run by PermissionGuideFragment.scheduleResume, that resumes the fragment's
 * continuation with the stored flag. If continuation is unset, or resuming throws, for example
 * because the continuation was already resumed, the exception goes to the shared handler instead
 * of crashing the main thread.
 */
package app.main.screens;

import app.util.ExceptionHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResumeOnViewTask extends Lambda implements Function1 {
    public final boolean resume;

    public ResumeOnViewTask(boolean resume2) {
        super(1);
        this.resume = resume2;
    }

    @Override
    public Object invoke(Object o) {
        PermissionGuideFragment fragment = (PermissionGuideFragment) o;
        Intrinsics.checkNotNullParameter(fragment, "$this$postTaskDelayed");
        try {
            Continuation<? super Boolean> continuation = fragment.continuation;
            if (continuation != null) {
                continuation.resumeWith(Boolean.valueOf(this.resume));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("continuation");
                throw null;
            }
        } catch (Exception unused) {
            ExceptionHandler.handle();
        }
        return Unit.INSTANCE;
    }
}
