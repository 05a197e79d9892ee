/*
 * Confirm button of the result dialog built by ResultHandler. It dismisses the dialog, calls
 * AppUtils.deleteBackupFile for the stored name when BackupPaths.skipExisting is set, and finishes
 * the host activity if one is attached.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

import com.nd.hilauncherdev.appsupport.AppUtils;
import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final String packageName;
    final ResultHandler resultHandler;

    ConfirmClickListener(final ResultHandler resultHandler, final String packageName) {
        this.resultHandler = resultHandler;
        this.packageName = packageName;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        if (BackupPaths.skipExisting) {
            AppUtils.deleteBackupFile(this.resultHandler.installer.context, this.packageName);
        }
        if (this.resultHandler.installer.hostActivity != null) {
            this.resultHandler.installer.hostActivity.finish();
        }
    }
}
