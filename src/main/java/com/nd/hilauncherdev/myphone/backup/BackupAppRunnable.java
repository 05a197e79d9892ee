/*
 * Copies one APK off the UI thread with ApkFiles.copyApk and reports the outcome to the operator's
 * handler. The copy's result code goes in msg.what and the file name in msg.obj, the shape
 * ResultHandler reads to log the result and delete the file on -1.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Message;

import com.nd.hilauncherdev.myphone.backup.util.ApkFiles;

final class BackupAppRunnable implements Runnable {

    private final String sourcePath;
    private final String fileName;
    final BackupOperator installer;

    BackupAppRunnable(final BackupOperator installer, final String sourcePath, final String fileName) {
        this.installer = installer;
        this.sourcePath = sourcePath;
        this.fileName = fileName;
    }

    public final void run() {
        final Message msg = new Message();
        msg.what = ApkFiles.copyApk(this.sourcePath, this.fileName);
        msg.obj = this.fileName;
        this.installer.handler.sendMessage(msg);
    }
}
