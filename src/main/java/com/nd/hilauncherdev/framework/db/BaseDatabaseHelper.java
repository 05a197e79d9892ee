package com.nd.hilauncherdev.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库基类
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public Cursor query(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }

    public void execSql(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    /**
     * 批量执行SQL语句，inTransaction为true时在同一事务中执行
     */
    public boolean executeBatch(String[] sqls, boolean inTransaction) {
        SQLiteDatabase db = getWritableDatabase();
        if (inTransaction) {
            db.beginTransaction();
        }
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            if (inTransaction) {
                db.setTransactionSuccessful();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (inTransaction) {
                db.endTransaction();
            }
        }
    }

    public boolean hasRows(String sql) {
        Cursor cursor = query(sql);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
