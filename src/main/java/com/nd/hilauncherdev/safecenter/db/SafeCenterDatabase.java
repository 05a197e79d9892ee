/*
 * Creates the safe-center SQLite schema of three tables: a whitelist keyed by package name,
 * traffic records and file history. A new database gets all three from onCreate; a version-1
 * database gains only FILE_HISTORY in onUpgrade.
 */
package com.nd.hilauncherdev.safecenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.framework.db.BaseDatabaseHelper;

/**
 * 安全中心数据库
 */
public final class SafeCenterDatabase extends BaseDatabaseHelper {
	
	
	private static final String DATABASE_NAME = "SafeCenter.db";
	
	/**
	 * Raising this makes the helper call onUpgrade on existing databases; onCreate runs only when
	 * no database exists.
	 */
	private static final int DATABASE_VERSION = 2;
	
	public SafeCenterDatabase(Context context) {
		super(context, DATABASE_NAME, DATABASE_VERSION);
	
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// 白名单
		db.execSQL("CREATE TABLE IF NOT EXISTS ScWhiteList   (      pkgName     TEXT PRIMARY KEY NOT NULL,      pkgType     INTEGER,       perMiss     INTEGER   )");

		// 流量记录
		db.execSQL("CREATE TABLE IF NOT EXISTS NetTrafficRanking   (      id INTEGER PRIMARY KEY AUTOINCREMENT,      pkg     TEXT NOT NULL,      rx      DOUBLE,      tx      DOUBLE,      date    TEXT NOT NULL,      data_id INTEGER DEFAULT 0,      uid     INTEGER,      names   TEXT   )");
		
		// 文件历史
		db.execSQL("CREATE TABLE IF NOT EXISTS FILE_HISTORY ('ID' INTEGER PRIMARY KEY AUTOINCREMENT , 'F_PATH' TEXT,'F_TYPE' INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	     // The statement matches the one in onCreate, so upgraded and fresh databases end with the
	     // same FILE_HISTORY table.
	     if(oldVersion <2){
             db.execSQL("CREATE TABLE IF NOT EXISTS FILE_HISTORY ('ID' INTEGER PRIMARY KEY AUTOINCREMENT , 'F_PATH' TEXT,'F_TYPE' INTEGER)");
         }
		
	}

}
