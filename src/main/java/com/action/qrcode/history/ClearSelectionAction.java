/*
 * One-argument callback that takes the given HistoryFragment out of selection mode and returns
 * Unit; HistoryFragment posts it to the main thread when its page is deselected.
 */
package com.action.qrcode.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearSelectionAction extends Lambda<Unit> implements Function1<HistoryFragment, Unit> {
    public static final ClearSelectionAction INSTANCE = new ClearSelectionAction();

    public ClearSelectionAction() {
        super(1);
    }

    @Override
    public Unit invoke(HistoryFragment fragment) {
        fragment.exitSelectionMode();
        return Unit.INSTANCE;
    }
}
