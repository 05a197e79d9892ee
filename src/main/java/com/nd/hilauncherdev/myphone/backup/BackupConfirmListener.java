/*
 * Dialog button callback holding the title, source path and file name of one backup; on click it
 * passes them with its operator to BackupOperator.confirmExistingBackup and does not dismiss the
 * dialog itself.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

final class BackupConfirmListener implements DialogInterface.OnClickListener {

    private final String fileName;
    private final String title;
    private final String sourcePath;
    final BackupOperator installer;

    BackupConfirmListener(final BackupOperator installer, final String title, final String sourcePath, final String fileName) {
        this.installer = installer;
        this.title = title;
        this.sourcePath = sourcePath;
        this.fileName = fileName;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        BackupOperator.confirmExistingBackup(this.installer, this.title, this.sourcePath, this.fileName);
    }
}
