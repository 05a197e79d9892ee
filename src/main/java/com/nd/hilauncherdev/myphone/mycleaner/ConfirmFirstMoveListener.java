/*
 * Confirm button of the first tab's move dialog: passes the first adapter's selection, read at
 * click time, to PhotoMoveActivity.moveSelected.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class ConfirmFirstMoveListener implements android.content.DialogInterface.OnClickListener {
    final FirstMoveClickListener parent;

    ConfirmFirstMoveListener(FirstMoveClickListener firstMoveClickListener) {
        this.parent = firstMoveClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        PhotoMoveActivity.moveSelected(this.parent.activity, this.parent.activity.adapter.selected);
    }
}
