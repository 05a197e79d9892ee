/*
 * Confirm button handler that dismisses the dialog and clears the operator's busy flag. It then
 * calls AppUtils.deleteBackupFile for the stored name when BackupPaths.skipExisting is set, and
 * finishes the host activity if present.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

import com.nd.hilauncherdev.appsupport.AppUtils;
import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;

final class DialogConfirmListener implements DialogInterface.OnClickListener {

    private final String packageName;
    final BackupOperator installer;

    DialogConfirmListener(final BackupOperator installer, final String packageName) {
        this.installer = installer;
        this.packageName = packageName;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.installer.busy = false;
        if (BackupPaths.skipExisting) {
            AppUtils.deleteBackupFile(this.installer.context, this.packageName);
        }
        if (this.installer.hostActivity != null) {
            this.installer.hostActivity.finish();
        }
    }
}
