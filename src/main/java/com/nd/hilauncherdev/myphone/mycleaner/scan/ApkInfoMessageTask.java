/*
 * Builds a message of type 16 whose object is the ApkInfo parsed from one file; parsing runs
 * inside createMessage, on whichever thread calls NotifyUtil.sendResult.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.os.Message;

import java.io.File;

final class ApkInfoMessageTask implements MessageProvider {

	ApkInfoMessageTask(final ApkScanner apkscanner, final File file1) {
		scanner = apkscanner;
		file = file1;
	}

	@Override
	public final Message createMessage() {
		final Message message = new Message();
		message.what = 16;
		message.obj = ApkScanner.parseApk(scanner.context,file);
		return message;
	}

	private final File file;
	final ApkScanner scanner;
}
