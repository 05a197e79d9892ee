/*
 * Confirm button of the delete dialog. It shows the activity's progress dialog, then passes the
 * file deletion to BackgroundExecutor so it runs off the click thread. BigFileHandler closes the
 * progress dialog when message 2 arrives.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

import com.nd.hilauncherdev.appsupport.BackgroundExecutor;

final class BigFileDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final BigFileDeleteClickListener clickListener;

    BigFileDeleteConfirmListener(BigFileDeleteClickListener bigFileDeleteClickListener) {
        clickListener = bigFileDeleteClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        clickListener.activity.progressDialog.show();
        BackgroundExecutor.execute(new BigFileDeleteTask(this));
    }
}
