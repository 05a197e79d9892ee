/*
 * Posted to the handler by RenameTask when its loop ends. It closes the move dialog and shows the
 * finish toast only if moveSucceeded is still true. Exceptions are swallowed.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.appsupport.DeviceUtil;

final class RenameFinishTask implements Runnable {
    final RenameTask task;

    RenameFinishTask(RenameTask renameTask) {
        this.task = renameTask;
    }

    public final void run() {
        try {
            this.task.activity.moveDialog.dismiss();
            if (this.task.activity.moveSucceeded) {
                DeviceUtil.showToast(this.task.activity.context, (int) R.string.mycleaner_move_finish);
            }
        } catch (Exception e) {
        }
    }
}
