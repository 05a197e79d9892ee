/*
 * Accepts every plain file, and every directory except four listed names compared ignoring case,
 * so the APK walk never descends into those directories.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import java.io.File;
import java.io.FileFilter;

public final class ApkFileFilter implements FileFilter {

	public ApkFileFilter() {
	}

	@Override
	public final boolean accept(File file) {
		return file.isDirectory() && !file.getName().equalsIgnoreCase("DCIM") && !file.getName().equalsIgnoreCase("ANDROID") && !file.getName().equalsIgnoreCase("MicroMsg") && !file.getName().equalsIgnoreCase("MobileQQ") || file.isFile();
	}
}
