/*
 * Coroutine body around HistoryRefreshKt.refresh. create makes a copy for every run, and label
 * records whether refresh has started, so a resumption only finishes with Unit.
 */
package app.history;

import com.action.qrcode.history.HistoryFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that loads the first history page into the fragment's list (see
 * HistoryRefresh.kt).
 */
public final class HistoryRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HistoryFragment fragment;
    public int label;

    public HistoryRefresh(HistoryFragment fragment, Continuation<? super HistoryRefresh> continuation) {
        // Arity 2, because Function2 takes the scope and the continuation.
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HistoryRefresh(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke never runs this instance itself; it runs the copy from create, starting it with a
        // Unit result.
        return ((HistoryRefresh) (Continuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            // Returning COROUTINE_SUSPENDED hands control back. The later resumption re-enters
            // with label 1, where throwOnFailure rethrows any failure of refresh.
            if (HistoryRefreshKt.refresh(this.fragment, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        return Unit.INSTANCE;
    }
}
