/*
 * Key handler for the move progress dialog. A back press, acted on only at key down, stops the
 * move and shows a toast, but only while the dialog is showing and a rename is in progress.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.hilauncherdev.appsupport.DeviceUtil;

final class ProgressKeyListener implements android.content.DialogInterface.OnKeyListener {
    final PhotoMoveActivity activity;

    ProgressKeyListener(PhotoMoveActivity photoMoveActivity) {
        this.activity = photoMoveActivity;
    }

    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_BACK || !this.activity.moveDialog.isShowing() || !this.activity.inMove) {
            // Any other key, or a back press outside those conditions, is left to the dialog's
            // normal handling.
            return false;
        }
        PhotoMoveActivity.stopMove(this.activity);
        DeviceUtil.showToast(this.activity.context, (int) R.string.mycleaner_cancel_move);
        // Returning true consumes the back press, so the dialog does not handle it itself.
        return true;
    }
}
