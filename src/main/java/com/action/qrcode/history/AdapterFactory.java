/*
 * Stateless zero-argument function that builds a new HistoryAdapter on each call; HistoryFragment
 * passes the shared INSTANCE to a lazy holder, so its adapter is built on first use.
 */
package com.action.qrcode.history;

import app.history.HistoryAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda<HistoryAdapter> implements Function0<HistoryAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public HistoryAdapter invoke() {
        return new HistoryAdapter();
    }
}
