/*
 * Base class for local tables that all live in one database file, reached through a single shared
 * open helper. Each getDatabase call first runs the subclass's create statement to make sure its
 * table exists, then returns a writable database. The insert, exec and query helpers all go
 * through getDatabase. The schema comes only from createTable, since the open helper's onCreate
 * and onUpgrade are empty.
 */
package com.lorvatia.library.api.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvatia.library.KAPPApplication;
import com.lorvatia.library.utils.Logger;

import java.util.List;

/**
 * 本地数据库基类：每个子类一张表（getTableName / createTable），共用一个数据库文件
 */
public abstract class SQLiteHelper {

    private static final String DB_NAME = "kapp_data.db";
    /**
     * Shared by every subclass and rebuilt only when the application context differs from the one
     * it was built with.
     */
    private static SQLiteOpenHelper openHelper;
    private static Context openContext;

    /**
     * Tagged with the concrete subclass's simple name, so each log line shows which table wrote
     * it.
     */
    protected Logger logger = new Logger(getClass().getSimpleName());

    /**
     * 表名
     */
    protected abstract String getTableName();

    /**
     * 建表语句（create table if not exists ...）
     */
    protected abstract String createTable();

    protected SQLiteDatabase getDatabase() {
        Context context = KAPPApplication.getContext();
        // Locking on the class keeps two threads from building two helpers at once.
        synchronized (SQLiteHelper.class) {
            if (openHelper == null || openContext != context) {
                // Version 1 with empty callbacks: tables are created on demand below, not by the
                // helper.
                openHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
                openContext = context;
            }
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // This runs on every access, so createTable must be repeatable, as "create table if not
        // exists" is; a plain create would fail from the second call on.
        db.execSQL(createTable());
        return db;
    }

    /**
     * 插入一行，列名与 ContentValues 的 key 一致
     */
    protected boolean insetValues(ContentValues values) {
        // insert returns the new row id, or -1 on error, which becomes false here.
        return getDatabase().insert(getTableName(), null, values) != -1;
    }

    protected boolean execValues(String sql) {
        try {
            getDatabase().execSQL(sql);
            return true;
        } catch (Exception e) {
            logger.e(sql + " : " + e.getMessage());
            return false;
        }
    }

    /**
     * 执行带 ? 参数的语句
     */
    protected boolean execValues(String sql, List<String> values) {
        try {
            // Values bind to the ? placeholders in list order; a null list throws inside the try
            // and returns false.
            getDatabase().execSQL(sql, values.toArray());
            return true;
        } catch (Exception e) {
            logger.e(sql + " : " + e.getMessage());
            return false;
        }
    }

    /**
     * The caller owns the returned cursor and must close it; errors from rawQuery are not caught
     * here.
     */
    protected Cursor selectValues(String sql, String[] selectionArgs) {
        return getDatabase().rawQuery(sql, selectionArgs);
    }
}
