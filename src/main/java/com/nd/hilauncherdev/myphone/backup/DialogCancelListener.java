/*
 * When the operator's dialog is cancelled, finishes the host activity if one is attached and does
 * nothing else.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final BackupOperator installer;

    DialogCancelListener(final BackupOperator installer) {
        this.installer = installer;
    }

    public final void onCancel(final DialogInterface dialog) {
        if (this.installer.hostActivity != null) {
            this.installer.hostActivity.finish();
        }
    }
}
