/*
 * Confirm button of the second tab's move dialog: works like the first-tab version, except that it
 * moves the second adapter's current selection.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class ConfirmSecondMoveListener implements android.content.DialogInterface.OnClickListener {
    final SecondMoveClickListener parent;

    ConfirmSecondMoveListener(SecondMoveClickListener secondMoveClickListener) {
        this.parent = secondMoveClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        PhotoMoveActivity.moveSelected(this.parent.activity, this.parent.activity.secondAdapter.selected);
    }
}
