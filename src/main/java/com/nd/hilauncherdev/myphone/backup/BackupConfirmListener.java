package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

final class BackupConfirmListener implements DialogInterface.OnClickListener {

    private final String filePath;
    private final String packageName;
    private final String className;
    final BackupOperator installer;

    BackupConfirmListener(final BackupOperator installer, final String packageName, final String className, final String filePath) {
        this.installer = installer;
        this.packageName = packageName;
        this.className = className;
        this.filePath = filePath;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        BackupOperator.confirmExistingBackup(this.installer, this.packageName, this.className, this.filePath);
    }
}
