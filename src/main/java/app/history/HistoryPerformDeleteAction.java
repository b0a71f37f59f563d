package app.history;

import app.database.AppDatabase;
import app.database.HistoryEntity;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import i.j_2;
import i.p.b.p;

import j.a.b0;

import java.util.List;

@i.n.j.a.e_2(c = "com.action.qrcode.history.HistoryAdapter$performDelete$1", f = "HistoryAdapter.kt", l = {}, m = "invokeSuspend")
public final class HistoryPerformDeleteAction extends i.n.j.a.h_2 implements p {
    public final List<HistoryEntity> $entities;

    public HistoryPerformDeleteAction(List<HistoryEntity> entities, i.n.d_2<? super HistoryPerformDeleteAction> continuation) {
        super(2, (i.n.d_2) continuation);
        this.$entities = entities;
    }

    @Override
    public final i.n.d_2<j_2> h(Object obj, i.n.d_2<?> continuation) {
        // Builds a fresh instance for the new continuation, carrying the same entity list.
        return (i.n.d_2<j_2>) (i.n.d_2) new HistoryPerformDeleteAction(this.$entities, (i.n.d_2) continuation);
    }

    @Override
    public Object j(Object scope, Object completion) {
        b0 b0Var = (b0) scope;
        i.n.d_2 continuation = (i.n.d_2) completion;
        j_2 unit = j_2.a;
        List entities = this.$entities;
        if (continuation != null) {
            continuation.getContext();
        }
        CoroutineUtils.throwOnFailure(unit);
        i.p.c.j_2.e(entities, "entities");
        AppExtensionsKt.logDebug("HistoryAdapter", "count=" + AppDatabase.getHistoryDao().delete(entities) + " performDelete:" + entities);
        return unit;
    }

    @Override
    public final Object l(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        List<HistoryEntity> list = this.$entities;
        i.p.c.j_2.e(list, "entities");
        AppExtensionsKt.logDebug("HistoryAdapter", "count=" + AppDatabase.getHistoryDao().delete(list) + " performDelete:" + this.$entities);
        return j_2.a;
    }
}
