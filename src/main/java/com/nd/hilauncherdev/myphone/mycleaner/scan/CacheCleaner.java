/*
 * Lists fixed cache locations on external storage, sums their size and deletes their files.
 * collectCachePaths builds the list; its flag drops the wallpaper folder and CACHE_DIR, so
 * getCacheSize measures fewer paths than getCachePaths returns. clearCache deletes plain files
 * only, never subdirectories or .nomedia, reports each deleted path as message 9101 and sends 9102
 * at the end. Messages go out only when a handler is set, and the loops stop early once cancelled
 * is set.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.appsupport.FileSizeUtil;

import java.io.File;
import java.util.ArrayList;

public final class CacheCleaner {

	public static final String CACHE_DIR = Environment.getExternalStorageDirectory()
            + "/PandaHome2/caches/91space/";

	public CacheCleaner() {
		cancelled = false;
		handler = null;
	}

	public static ArrayList getCachePaths() {
		return collectCachePaths(false);
	}

	/**
	 * With flag false the list has nine entries, with true seven; an entry may be a directory or a
	 * single file.
	 */
	private static ArrayList collectCachePaths(final boolean flag) {
		final ArrayList arraylist = new ArrayList();
		final String rootDir = Environment.getExternalStorageDirectory() + "/PandaHome2";

		arraylist.add(rootDir + "/market/icon/");
		arraylist.add(rootDir + "/appthumb/");
		arraylist.add(rootDir + "/Downloads/lucky_source.zip");
		arraylist.add(rootDir + "/crash/");
		arraylist.add(rootDir + "/myphone/wallpaper/.cache/thumb");
		arraylist.add(rootDir + "/Fonts/.thumb/");
		arraylist.add(rootDir + "/caches/WidgetListCache/");

		if (!flag) {
			arraylist.add(rootDir + "/myphone/wallpaper/");
			arraylist.add(CACHE_DIR);
		}

		return arraylist;
	}

	private void sendMessage(final int i, final Object obj) {
		final Message message = new Message();
		message.what = i;
		message.obj = obj;
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

	/**
	 * The path is reported before deletion, so the message goes out even when delete returns
	 * false.
	 */
	private void deleteFile(final File file) {
		try {
			if (file != null && file.exists()) {
				sendMessage(9101, file.getAbsolutePath());
				file.delete();
			}
		} catch (final Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Only files directly inside a directory are deleted; subdirectories stay. A path naming a
	 * file deletes that file.
	 */
	private void clearPath(final String s) {
		final File file = new File(s);
		if (file.exists()) {
			if (file.isDirectory()) {
				final File[] listFiles = file.listFiles();
				if (listFiles == null) {
					return;
				}
				for (final File file2 : listFiles) {
					if (this.cancelled) {
						return;
					}
					if (!".nomedia".equals(file2.getName()) && file2.isFile()) {
						this.deleteFile(file2);
					}
				}
			} else {
				this.deleteFile(file);
			}
		}
	}

	public static long getCacheSize() {
		long total = 0L;
		final ArrayList collectCachePaths = collectCachePaths(true);
		for (final String s : (ArrayList<String>) collectCachePaths) {
			total += FileSizeUtil.computeSize(s);
		}
		return total;
	}

	/**
	 * Synchronized so two clears on one instance do not interleave; always returns true and sends
	 * 9102, even for a null list.
	 */
	public final synchronized boolean clearCache(final ArrayList arraylist) {
		if (arraylist != null) {
			for (final String s : (ArrayList<String>) arraylist) {
				if (this.cancelled) {
					break;
				}
				// CACHE_DIR is matched as an exact string, trailing slash included; the same path
				// without the slash goes through clearPath with no limit.
				if (CACHE_DIR.equals(s)) {
					final File file = new File(s);
					if (file.exists()) {
						if (file.isDirectory()) {
							final File[] listFiles = file.listFiles();
							if (listFiles == null) {
								continue;
							}
							// Delete at most 400 entries of the cache directory per run
							int i = 1;
							for (final File file2 : listFiles) {
								if (this.cancelled) {
									break;
								}
								if (".nomedia".equals(file2.getName())) {
									continue;
								}
								// i counts every non-.nomedia entry, directories included; with
								// 500 entries, deletion stops at the 401st.
								if (i > 400) {
									break;
								}
								if (file2.isFile()) {
									this.deleteFile(file2);
								}
								++i;
							}
						} else {
							this.deleteFile(file);
						}
					}
				} else {
					this.clearPath(s);
				}
			}
		}
		this.sendMessage(9102, null);
		return true;
	}

	private boolean cancelled;
	private Handler handler;
}
