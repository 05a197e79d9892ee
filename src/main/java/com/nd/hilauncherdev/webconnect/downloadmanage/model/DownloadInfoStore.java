package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.framework.db.BaseDatabaseHelper;

/**
 * 下载记录(按文件类型索引)的持久化
 */
public final class DownloadInfoStore extends BaseDatabaseHelper {

	private static final String TABLE = "DownloadRecord";

	private DownloadInfoStore(Context context) {
		super(context, "Download.db", 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + TABLE + " (id text primary key, url text, dir text, name text,"
				+ " file_type integer, progress integer, download_size integer, total_size integer, finish_time integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static boolean exists(Context context, BaseDownloadInfo info) {
		DownloadInfoStore store = new DownloadInfoStore(context);
		try {
			Cursor cursor = store.getReadableDatabase().query(TABLE, null, "id = ?", new String[] { info.getIdentification() },
					null, null, null);
			boolean exists = cursor.moveToFirst();
			cursor.close();
			return exists;
		} finally {
			store.close();
		}
	}

	public static void insert(Context context, BaseDownloadInfo info) {
		DownloadInfoStore store = new DownloadInfoStore(context);
		store.getWritableDatabase().insert(TABLE, null, values(info));
		store.close();
	}

	public static void update(Context context, BaseDownloadInfo info) {
		DownloadInfoStore store = new DownloadInfoStore(context);
		store.getWritableDatabase().update(TABLE, values(info), "id = ?", new String[] { info.getIdentification() });
		store.close();
	}

	/** 读回记录中的进度 */
	static void load(Context context, BaseDownloadInfo info) {
		DownloadInfoStore store = new DownloadInfoStore(context);
		Cursor cursor = store.getReadableDatabase().query(TABLE, null, "id = ?", new String[] { info.getIdentification() },
				null, null, null);
		if (cursor.moveToFirst()) {
			info.progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
			info.downloadSize = cursor.getLong(cursor.getColumnIndexOrThrow("download_size"));
			info.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
			info.finishTime = cursor.getLong(cursor.getColumnIndexOrThrow("finish_time"));
		}
		cursor.close();
		store.close();
	}

	public static void removeRecord(Context context, BaseDownloadInfo info) {
		DownloadInfoStore store = new DownloadInfoStore(context);
		store.getWritableDatabase().delete(TABLE, "id = ?", new String[] { info.getIdentification() });
		store.close();
	}

	public static void removeIndex(Context context, String identification, int fileType) {
		DownloadInfoStore store = new DownloadInfoStore(context);
		store.getWritableDatabase().delete(TABLE, "id = ? and file_type = ?", new String[] { identification, String.valueOf(fileType) });
		store.close();
	}

	private static ContentValues values(BaseDownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("id", info.getIdentification());
		values.put("url", info.getDownloadUrl());
		values.put("dir", info.getSaveDir());
		values.put("name", info.getSavedName());
		values.put("file_type", info.getFileType());
		values.put("progress", info.progress);
		values.put("download_size", info.downloadSize);
		values.put("total_size", info.totalSize);
		values.put("finish_time", info.finishTime);
		return values;
	}
}
