package app.main.screens;

import app.util.ExceptionHandler;

import i.p.b.l_2;
import i.p.c.j_2;
import i.p.c.k_2;

public final class ResumeOnViewTask extends k_2 implements l_2 {
    public final boolean resume;

    public ResumeOnViewTask(boolean resume2) {
        super(1);
        this.resume = resume2;
    }

    /**
     * Resumes the fragment's continuation with the stored flag. A null continuation, or an
     * exception while resuming, goes to ExceptionHandler and is not rethrown.
     */
    @Override
    public Object invoke(Object o) {
        PermissionGuideFragment $this$postTaskDelayed = (PermissionGuideFragment) o;
        j_2.e($this$postTaskDelayed, "$this$postTaskDelayed");
        boolean z = this.resume;
        try {
            i.n.d_2<? super Boolean> continuation = $this$postTaskDelayed.continuation;
            if (continuation != null) {
                continuation.f(Boolean.valueOf(z));
            } else {
                j_2.h("continuation");
                throw null;
            }
        } catch (Exception unused) {
            ExceptionHandler.handle();
        }
        return i.j_2.a;
    }
}
