/*
 * Keeps the Config database's list of package names and their flags. loadPackageStates maps each
 * stored name to whether its flag is 1, skipping null names and packages that are not installed.
 * insertPackageRows replaces all rows with a new list flagged 1 in one batch, and isConfigPresent
 * reports whether a fixed query finds rows. Each call opens its own ConfigDatabase and closes it
 * before returning.
 */
package com.nd.hilauncherdev.appsupport;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.nd.hilauncherdev.data.db.ConfigDatabase;
import com.nd.hilauncherdev.framework.data.DatabaseConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用状态管理器
 */
public final class PackageStateStore {
	
	private Context context;
	private static PackageStateStore instance;
	
	private PackageStateStore(Context context) {
		this.context = context;
	}
	
	public static PackageStateStore getInstance(Context context) {
		if (instance == null) {
			// Stores the application context, so the singleton does not keep an Activity alive.
			instance = new PackageStateStore(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * True only when PackageManager throws NameNotFoundException for the name; a found package
	 * gives false.
	 */
	private boolean isPackageMissing(String packageName) {
		PackageManager packageManager = this.context.getPackageManager();
		boolean result = true;
		try {
			result = packageManager.getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException ex) {
			result = false;
		}
		return !result;
	}
	
	
	public Map loadPackageStates() {
		Map map = new HashMap();
		ConfigDatabase configDatabase = null;
		Cursor cursor = null;
		try {
			configDatabase = new ConfigDatabase(context);
			cursor = configDatabase.query(DatabaseConstants.SELECT_PACKAGES);
			// A missing column throws here and is caught below, leaving the map empty.
			int packageIndex = cursor.getColumnIndexOrThrow(DatabaseConstants.COLUMN_PACKAGE);
			int flagIndex = cursor.getColumnIndexOrThrow(DatabaseConstants.COLUMN_FLAG);
			while (cursor.moveToNext()) {
				String packageName = cursor.getString(packageIndex);
				if (packageName != null) {
					int flag = cursor.getInt(flagIndex);
					if (!isPackageMissing(packageName)) {
						// Values are Boolean, true only for flag 1; for duplicate names the last
						// row read wins.
						map.put(packageName, flag == 1);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Runs even when reading fails partway, and rows read before the failure stay in the
			// map.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (configDatabase != null) {
				configDatabase.close();
			}
		}
		return map;
	}

	/**
	 * 将给定的包名列表批量写入数据库
	 */
	public boolean insertPackageRows(List packageNameList) {
		boolean result = false;
		ConfigDatabase configDatabase = null;
		try {
				configDatabase = new ConfigDatabase(context);
				// Slot 0 holds the delete and each package gets one insert after it, so n names
				// give n+1 statements; e.g. [a, b] gives delete, insert a, insert b.
				String[] str = new String[packageNameList.size() + 1];
				str[0] = DatabaseConstants.DELETE_PACKAGES;
				for (int i = 0; i < packageNameList.size(); i++) {
					// Every package is written with flag 1, which loadPackageStates reads back as
					// true.
					str[i + 1] = String.format(DatabaseConstants.INSERT_PACKAGE_FORMAT, packageNameList.get(i), 1);
				}
				// Exceptions are not caught here; they reach the caller after finally closes the
				// database.
				result = configDatabase.executeBatch(str, true);
		} 
		finally {
			if (configDatabase != null) {
				configDatabase.close();
			}
		}
		return result;
	}

	/**
	 * 检查是否有ConfigDB配置数据
	 */
	public boolean isConfigPresent() {
		ConfigDatabase configDatabase = null;
		try {
			configDatabase = new ConfigDatabase(context);
			// Unlike loadPackageStates, exceptions reach the caller; finally still closes the
			// database.
			return configDatabase.hasRows(DatabaseConstants.CONFIG_PRESENT_QUERY);
		} finally {
			if (configDatabase != null) {
				configDatabase.close();
			}
		}
	}

}
