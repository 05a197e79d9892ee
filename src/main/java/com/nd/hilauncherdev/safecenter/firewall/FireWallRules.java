package com.nd.hilauncherdev.safecenter.firewall;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.safecenter.db.SafeCenterDatabase;

import java.util.HashSet;

/**
 * 防火墙白名单中的应用
 */
public final class FireWallRules {

	public static HashSet loadPackages(Context context) {
		HashSet packages = new HashSet();
		SafeCenterDatabase db = new SafeCenterDatabase(context);
		try {
			Cursor cursor = db.query("SELECT pkgName FROM ScWhiteList");
			while (cursor.moveToNext()) {
				packages.add(cursor.getString(0));
			}
			cursor.close();
		} finally {
			db.close();
		}
		return packages;
	}
}
