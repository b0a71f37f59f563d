package com.action.qrcode.db;

import app.database.HistoryDao;

import d.r.g_2;

/**
 * Database exposing a single DAO; the history table's schema is created and checked in
 * AppDatabase_Impl.
 */
public abstract class AppDatabase extends g_2 {
    public abstract HistoryDao historyDao();
}
