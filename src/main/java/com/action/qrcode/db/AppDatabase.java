/*
 * Room database declaration whose only DAO accessor is historyDao.
 */
package com.action.qrcode.db;

import app.database.HistoryDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();
}
