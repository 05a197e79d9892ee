/*
 * Handles a single copy result on the UI thread, shaped like BackupAppRunnable's message, with the
 * code in what and the file name in obj. It closes the progress dialog if it is showing and clears
 * the busy flag. It appends a line for the code plus a timestamp to the operator's shared
 * logBuilder, then shows the whole log in a dialog. Confirming goes through ConfirmClickListener
 * and cancelling through CancelListener, and both finish the host activity.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.appsupport.FileUtil;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialog;
import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ResultHandler extends Handler {

    final BackupOperator installer;

    ResultHandler(final BackupOperator installer) {
        this.installer = installer;
    }

    public final void handleMessage(final Message msg) {
        if (this.installer.progressDialog != null && this.installer.progressDialog.isShowing()) {
            this.installer.progressDialog.dismiss();
        }
        this.installer.busy = false;
        // obj must be a String or null; it names the APK without its ".apk" extension.
        final String fileName = (String) msg.obj;
        // Codes other than -3, -2 and -1 add no status line, so the dialog shows only the earlier
        // log and the timestamp.
        switch (msg.what) {
            case -3: {
                this.installer.logBuilder.append(this.installer.context.getString(R.string.backup_failed_other_reason));
                this.installer.logBuilder.append("\n");
                break;
            }
            case -2: {
                this.installer.logBuilder.append(this.installer.context.getString(R.string.myphone_backup_sueecss));
                this.installer.logBuilder.append("\n");
                break;
            }
            case -1: {
                // For -1, e.g. name "com.example.app", the file appDir + "/com.example.app.apk" is
                // deleted if it exists.
                final File failedFile = new File(String.valueOf(FileUtil.ensureDirectory(BackupPaths.appDir)) + "/" + fileName + ".apk");
                if (failedFile.exists()) {
                    failedFile.delete();
                }
                this.installer.logBuilder.append(this.installer.context.getString(R.string.backup_failed_low_disk_space));
                this.installer.logBuilder.append("\n");
                break;
            }
        }
        // logBuilder is not cleared here, so each message adds to whatever earlier results the
        // operator's log already holds.
        this.installer.logBuilder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        final CommonDialog createDialog = DialogFactory.createDialog(this.installer.context,
                this.installer.context.getString(R.string.dialog_title_hint),
                this.installer.logBuilder.toString(), new ConfirmClickListener(this, fileName));
        createDialog.setOnCancelListener(new CancelListener(this));
        createDialog.show();
    }
}
