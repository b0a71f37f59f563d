/*
 * Coroutine body that deletes a list of history entries through the history DAO and logs the
 * returned row count along with the entries. invokeSuspend does the work when the coroutine is
 * started through create. invoke runs the same delete directly on the current instance. Nothing
 * suspends, so the whole delete happens in one step.
 */
package app.history;

import app.database.AppDatabaseHolder;
import app.database.HistoryEntity;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

@DebugMetadata(c = "com.action.qrcode.history.HistoryAdapter$performDelete$1", f = "HistoryAdapter.kt", l = {}, m = "invokeSuspend")
public final class HistoryPerformDeleteAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Entries to delete; create passes this same list to every instance it builds.
    public final List<HistoryEntity> $entities;

    public HistoryPerformDeleteAction(List<HistoryEntity> entities, Continuation<? super HistoryPerformDeleteAction> continuation) {
        super(2, (Continuation) continuation);
        this.$entities = entities;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance bound to the new continuation, keeping the same entries; the
        // coroutine machinery then calls invokeSuspend on it.
        return (Continuation<Unit>) (Continuation) new HistoryPerformDeleteAction(this.$entities, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        CoroutineScope b0Var = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        Unit unit = Unit.INSTANCE;
        List entities = this.$entities;
        if (continuation != null) {
            continuation.getContext();
        }
        CoroutineUtils.throwOnFailure(unit);
        Intrinsics.checkNotNullParameter(entities, "entities");
        AppExtensionsKt.logDebug("HistoryAdapter", "count=" + AppDatabaseHolder.getHistoryDao().delete(entities) + " performDelete:" + entities);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        List<HistoryEntity> list = this.$entities;
        Intrinsics.checkNotNullParameter(list, "entities");
        // The list must not be null; a null list throws before the DAO is called.
        AppExtensionsKt.logDebug("HistoryAdapter", "count=" + AppDatabaseHolder.getHistoryDao().delete(list) + " performDelete:" + this.$entities);
        return Unit.INSTANCE;
    }
}
