/*
 * Button handler that cancels rather than dismisses the dialog, so a cancel listener set on that
 * dialog also runs, then finishes the host activity if one is attached.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    final BackupOperator installer;

    DialogDismissListener(final BackupOperator installer) {
        this.installer = installer;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        if (this.installer.hostActivity != null) {
            this.installer.hostActivity.finish();
        }
    }
}
