/*
 * When the result dialog is cancelled, finishes the operator's host activity if one is set,
 * without the AppUtils.deleteBackupFile call that the confirm button may make.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

    final ResultHandler resultHandler;

    CancelListener(final ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public final void onCancel(final DialogInterface dialog) {
        if (this.resultHandler.installer.hostActivity != null) {
            this.resultHandler.installer.hostActivity.finish();
        }
    }
}
