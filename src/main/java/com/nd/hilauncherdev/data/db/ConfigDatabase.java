package com.nd.hilauncherdev.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.framework.data.DatabaseConstants;
import com.nd.hilauncherdev.framework.db.BaseDatabaseHelper;

/**
 * 配置数据库：配置项及锁定(不清理)的应用
 */
public final class ConfigDatabase extends BaseDatabaseHelper {

    private static final String DATABASE_NAME = "Config.db";

    private static final int DATABASE_VERSION = 1;

    public ConfigDatabase(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists Config (id text primary key, value text)");
        db.execSQL(DatabaseConstants.CREATE_PACKAGES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
