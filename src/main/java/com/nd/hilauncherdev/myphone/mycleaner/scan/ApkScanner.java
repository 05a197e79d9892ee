/*
 * Finds APK files on external storage and reports each to the handler as an ApkInfo message of
 * type 16, with path updates as 100, percentage progress as 17 and a final 18. scan either replays
 * the APK list stored by the last full walk, if that walk finished under 30 minutes ago, or walks
 * each top-level storage entry depth first and then stores the APK paths and their parent
 * directories for the next run. The idle flag keeps a second scan from starting while one runs,
 * and cancel sets a flag the loops check between entries.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import com.nd.hilauncherdev.myphone.mycleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public final class ApkScanner {
	
	public static int UNKNOWN = 0;
	public static int SAME_VERSION = 1;
	public static int OLDER_VERSION = 2;

	public ApkScanner(Context context, Handler handler) {
		externalDir = Environment.getExternalStorageDirectory();
		idle = true;
		dirStack = new Stack();
		apkPaths = new ArrayList();
		skipDirs = "";
		apkFilter = new ApkFileFilter();
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Compares an archive's versionCode i with the installed package of that name. Example:
	 * installed 12, archive 12 gives SAME_VERSION; archive 15 gives OLDER_VERSION; archive 9, or a
	 * package that is not installed (getPackageInfo throws), gives UNKNOWN.
	 */
	public static int compareVersion(
			PackageManager pm, String packagename, int i) {
		try {
			int versionCode = pm.getPackageInfo(packagename, 0).versionCode;
			if (i == versionCode)
				return SAME_VERSION;
			if (i > versionCode)
				return OLDER_VERSION;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return UNKNOWN;
	}

	/**
	 * Reads an archive's metadata without installing it; an unreadable archive or any exception
	 * falls back to defaultApkInfo, so a record is always returned.
	 */
	public static ApkInfo parseApk(Context context, File file) {
		PackageManager packagemanager = context.getPackageManager();
		ApkInfo apkinfo;
		try {
		PackageInfo packageinfo;
		packageinfo = packagemanager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
		if (packageinfo == null) {
			apkinfo = defaultApkInfo(context, file);
		}else{
			String path = file.getAbsolutePath();
			ApplicationInfo appinfo = packageinfo.applicationInfo;
			// PackageManager needs both source paths pointed at the archive to load its icon and
			// label from the uninstalled file.
			appinfo.sourceDir = path;
			appinfo.publicSourceDir = path;
			apkinfo = new ApkInfo();
			apkinfo.icon = appinfo.loadIcon(packagemanager);
			CharSequence charsequence = appinfo.loadLabel(packagemanager);
			apkinfo.name = charsequence == null ? "" : charsequence.toString();
			apkinfo.packageName = packageinfo.packageName;
			apkinfo.path = file.getAbsolutePath();
			apkinfo.versionName = packageinfo.versionName;
			apkinfo.versionCode = packageinfo.versionCode;
			apkinfo.status = compareVersion(packagemanager, apkinfo.packageName, packageinfo.versionCode);
			apkinfo.size = file.length();
			apkinfo.lastModified = file.lastModified();
		}
		
		}catch (Exception e) {
		 	apkinfo = defaultApkInfo(context, file);
		}

		return apkinfo;
	}

	// Depth-first walk from the given file, reporting every new APK found
	private void scanFile(File file) {
		// An explicit stack replaces recursion, so deep trees do not grow the call stack; children
		// are popped in reverse listing order.
		dirStack.push(file);
		while (!dirStack.isEmpty()) {
			try {
				File file2 = (File) dirStack.pop();
				if (file2 == null || !file2.exists())
					continue;
				if (!cancelled) {
					long time = System.currentTimeMillis();
					// Path updates are throttled: after a report at 1000 ms, entries at 1100 and
					// 1250 ms send only the 1250 one.
					if (time - lastProgressTime > 200L)
					 {
						lastProgressTime = time;
						NotifyUtil.sendWithObject(handler, 100, file2.getAbsolutePath());
						}
					if (file2.isFile()) {
						if (file2.getName().toLowerCase().endsWith(".apk")
								&& !apkPaths.contains(file2.getAbsolutePath()))
						{
							String temp = file2.getParent();
							// Each APK's parent directory is recorded once in scannedDirs and
							// appended to skipDirs, except the storage root itself.
							if (!scannedDirs.contains(temp) && !temp.equals(externalDir.getAbsolutePath()))
							{
                            scannedDirs.add(temp);
                            skipDirs = skipDirs + temp + ",";
							}
							apkPaths.add(file2.getAbsolutePath());
							NotifyUtil.sendResult(handler, new ApkInfoMessageTask(this, file2));
							}
						continue;
					}
					if (!cancelled) {
						// A directory is skipped when its absolute path contains the whole
						// skipDirs string as a substring.
						if (skipDirs != null && !skipDirs.equals("") && file2.getAbsolutePath().indexOf(skipDirs) >= 0)
							continue;
						File afile[] = file2.listFiles(apkFilter);
						if (afile != null) {
							for (File file1 : afile)
								dirStack.push(file1);
						}
						continue;
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				continue;
			}
			// Reached only once cancelled is set; the walk stops and leaves the rest of the stack.
			break;
		}
	}

	/**
	 * Record for archives that cannot be read: fixed icon and unknown name, empty package name,
	 * version 1.0 and 1, UNKNOWN status, with the file's real size and modification time.
	 */
	private static ApkInfo defaultApkInfo(Context context, File file) {
		 ApkInfo apkinfo = new ApkInfo();
		apkinfo.icon = context.getResources().getDrawable(R.drawable.ic_launcher_green);
		apkinfo.name = context.getResources().getString(R.string.unknow);
		apkinfo.packageName = "";
		apkinfo.path = file.getAbsolutePath();
		apkinfo.versionName = "1.0";
		apkinfo.versionCode = 1;
		apkinfo.status = UNKNOWN;
		apkinfo.size = file.length();
		apkinfo.lastModified = file.lastModified();

		return apkinfo;
	}

	/**
	 * Runs on the caller's thread; a call made while a scan runs returns at once because idle is
	 * false.
	 */
	public final void scan() {
		if (idle) {
			cancelled = false;
			idle = false;
			apkPaths.clear();
			CleanerPrefs cleanerPrefs = new CleanerPrefs(context);
			long last_apk_time = cleanerPrefs.getLong("last_apk_time");
			// Reuse the stored APK list when the last full scan was less than 30 minutes ago
			if (System.currentTimeMillis() - last_apk_time < 1800000L) {
				List paths = FileHistoryDb.queryFilePathsByType(context, 4);
				int size = paths.size();
				
				int i = 0;
				for (Iterator iterator1 = paths.iterator(); iterator1.hasNext();) {
					String filePath = (String) iterator1.next();
					i++;
					NotifyUtil.sendWithObject(handler, 100, filePath);
					// Example: the 3rd of 8 stored paths reports 3*100/8 = 37. An empty list never
					// enters the loop, so there is no division by zero.
					NotifyUtil.sendWithObject(handler, 17, Integer.valueOf(i * 100 / size));
					File file1 = new File(filePath);
					if (file1.exists() && file1.isFile())
						NotifyUtil.sendResult(handler, new ApkInfoMessageTask(this,
                                file1));
					
					if (cancelled)
                        break;
				}

				apkPaths.addAll(paths);
			} else {
				// Type 6 rows hold the APK parent directories saved by the last full walk.
				scannedDirs = FileHistoryDb.queryFilePathsByType(context, 6);
				for (Iterator iterator = scannedDirs.iterator(); iterator.hasNext();) {
					String str = (String) iterator.next();
					skipDirs = skipDirs + "," + str;
				}

				File afile[];
				// With no readable storage root the scan ends at once with message 18 and idle
				// reset.
				if (externalDir == null || (afile = externalDir.listFiles()) == null) {
					NotifyUtil.sendEmpty(handler, 18);
					idle = true;
					return;
				}
				int l = afile.length;
				int m = 0; 
				
				for (File file : afile) {
					if (file != null && file.exists()) {
						m++;
						// Counts existing entries against all listed ones; if 2 of 10 vanished,
						// progress ends at 80.
						NotifyUtil.sendWithObject(handler, 17, Integer.valueOf(m * 100 / l));
						scanFile(file);
						if (cancelled)
                            break;
					}
				}

				// History and timestamp are replaced only after an uncancelled walk, so a partial
				// walk never starts the 30-minute reuse window.
				if (!cancelled) {
					FileHistoryDb.deleteFilePathsByType(context, 6);
					FileHistoryDb.insertFilePaths(context, scannedDirs, 6);
					FileHistoryDb.deleteFilePathsByType(context, 4);
					FileHistoryDb.insertFilePaths(context, apkPaths, 4);
					cleanerPrefs.putLong("last_apk_time", System.currentTimeMillis());
				}
			}
			NotifyUtil.sendEmpty(handler, 18);
            idle = true;
		}
	}
	
	/**
	 * A running scan stops at its next check and still sends message 18 and resets idle.
	 */
	public final void cancel() {
		cancelled = true;
		apkPaths.clear();
		if (scannedDirs != null)
			scannedDirs.clear();
		dirStack.clear();
	}

	private File externalDir;
	private boolean cancelled;
	private boolean idle;
	private Stack dirStack;
	private List scannedDirs;
	private List apkPaths;
	private String skipDirs;
	private long lastProgressTime;
	private ApkFileFilter apkFilter;
	Context context;
	private Handler handler;
}
