/*
 * Cancel counterpart of DialogConfirmListener. It clears the operator's busy flag, calls
 * AppUtils.deleteBackupFile for the stored file name when BackupPaths.skipExisting is set, and
 * finishes the host activity if present.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

import com.nd.hilauncherdev.appsupport.AppUtils;
import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;

final class DismissCancelListener implements DialogInterface.OnCancelListener {

    private final String fileName;
    final BackupOperator installer;

    DismissCancelListener(final BackupOperator installer, final String fileName) {
        this.installer = installer;
        this.fileName = fileName;
    }

    public final void onCancel(final DialogInterface dialog) {
        this.installer.busy = false;
        if (BackupPaths.skipExisting) {
            AppUtils.deleteBackupFile(this.installer.context, this.fileName);
        }
        if (this.installer.hostActivity != null) {
            this.installer.hostActivity.finish();
        }
    }
}
